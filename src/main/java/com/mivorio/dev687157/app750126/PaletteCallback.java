package com.mivorio.dev687157.app750126;

import android.support.v7.graphics.Palette;

/**
 * Receives the Palette once a PaletteTarget load completes.
 */
public interface PaletteCallback {
    void onPalette(final Palette value);
}
