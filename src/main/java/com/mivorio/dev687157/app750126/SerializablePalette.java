package com.mivorio.dev687157.app750126;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a d.b value for Java serialization, with a static lookup from swatch keys to known d.c
 * instances.
 */
final class SerializablePalette implements Serializable {
    /**
     * Static, so it is not part of the serialized form.
     */
    private static final Map<String, android.support.v7.d.c> keyMap = new HashMap<String, android.support.v7.d.c>();

    static {
        // Keys cover the six d.c constants and the eight PaletteTargets swatches; equal keys
        // overwrite, keeping the later instance.
        keyMap.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        keyMap.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        keyMap.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        keyMap.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        keyMap.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        keyMap.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);

        keyMap.put(swatchKey(PaletteTargets.swatch1), PaletteTargets.swatch1);
        keyMap.put(swatchKey(PaletteTargets.swatch2), PaletteTargets.swatch2);
        keyMap.put(swatchKey(PaletteTargets.swatch3), PaletteTargets.swatch3);
        keyMap.put(swatchKey(PaletteTargets.swatch4), PaletteTargets.swatch4);
        keyMap.put(swatchKey(PaletteTargets.swatch5), PaletteTargets.swatch5);
        keyMap.put(swatchKey(PaletteTargets.swatch6), PaletteTargets.swatch6);
        keyMap.put(swatchKey(PaletteTargets.swatch7), PaletteTargets.swatch7);
        keyMap.put(swatchKey(PaletteTargets.swatch8), PaletteTargets.swatch8);
    }

    android.support.v7.d.b palette;

    public SerializablePalette(final android.support.v7.d.b p) {
        this.palette = p;
    }

    /**
     * Joins the fields with underscores in a fixed order; changing that order changes every key.
     */
    private static String swatchKey(final android.support.v7.d.c sw) {
        StringBuilder sb = new StringBuilder();

        sb.append(sw.j);
        sb.append("_").append(sw.i[2]);
        sb.append("_").append(sw.i[1]);
        sb.append("_").append(sw.h[0]);
        sb.append("_").append(sw.h[1]);
        sb.append("_").append(sw.h[2]);
        sb.append("_").append(sw.i[0]);
        sb.append("_").append(sw.g[0]);
        sb.append("_").append(sw.g[1]);
        sb.append("_").append(sw.g[2]);

        return sb.toString();
    }
}
