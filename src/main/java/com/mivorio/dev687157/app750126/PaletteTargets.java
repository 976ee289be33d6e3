/*
 * Builds each palette target from just two numbers, leaving Target.Builder's other settings at
 * their defaults. Swatch n and swatch n+4 share a lightness and differ only in saturation, 1
 * against 0.3.
 */
package com.mivorio.dev687157.app750126;

import android.support.v7.graphics.Target;

/**
 * The eight targets that PaletteBitmapDecoder asks a palette for: four lightness steps, vivid and
 * muted.
 */
final class PaletteTargets {
    static final Target swatch1 = target(0.2f, 1f);
    static final Target swatch2 = target(0.4f, 1f);
    static final Target swatch3 = target(0.6f, 1f);
    static final Target swatch4 = target(0.8f, 1f);
    static final Target swatch5 = target(0.2f, 0.3f);
    static final Target swatch6 = target(0.4f, 0.3f);
    static final Target swatch7 = target(0.6f, 0.3f);
    static final Target swatch8 = target(0.8f, 0.3f);

    private static Target target(float lightness, float saturation) {
        return new Target.Builder().setTargetLightness(lightness).setTargetSaturation(saturation).build();
    }
}
