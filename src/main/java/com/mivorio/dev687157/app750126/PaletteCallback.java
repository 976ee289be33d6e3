package com.mivorio.dev687157.app750126;

/**
 * Receives the Palette once a PaletteTarget load completes.
 */
public interface PaletteCallback {
    void onPalette(final android.support.v7.graphics.Palette value);
}
