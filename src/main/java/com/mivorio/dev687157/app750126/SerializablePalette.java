/*
 * Serializes a Palette as plain data rather than as an object graph. It writes each swatch's rgb
 * and population, then a text key built from each target's flag, weights and bounds. On reading,
 * the swatches are rebuilt and Palette.Builder generates the palette again for the targets whose
 * keys appear in keyMap. A target whose settings match no registered one drops out of the round
 * trip without any error.
 */
package com.mivorio.dev687157.app750126;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps a Palette for Java serialization, with a static lookup from swatch keys to known Target
 * instances.
 */
final class SerializablePalette implements Serializable {
    /**
     * Filled only in the static initializer and only read after that.
     */
    private static final Map<String, Target> keyMap = new HashMap<String, Target>();

    static {
        // Keys cover the six Target constants and the eight PaletteTargets swatches; equal keys
        // overwrite, keeping the later instance.
        keyMap.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        keyMap.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        keyMap.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        keyMap.put(swatchKey(Target.MUTED), Target.MUTED);
        keyMap.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        keyMap.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        keyMap.put(swatchKey(PaletteTargets.swatch1), PaletteTargets.swatch1);
        keyMap.put(swatchKey(PaletteTargets.swatch2), PaletteTargets.swatch2);
        keyMap.put(swatchKey(PaletteTargets.swatch3), PaletteTargets.swatch3);
        keyMap.put(swatchKey(PaletteTargets.swatch4), PaletteTargets.swatch4);
        keyMap.put(swatchKey(PaletteTargets.swatch5), PaletteTargets.swatch5);
        keyMap.put(swatchKey(PaletteTargets.swatch6), PaletteTargets.swatch6);
        keyMap.put(swatchKey(PaletteTargets.swatch7), PaletteTargets.swatch7);
        keyMap.put(swatchKey(PaletteTargets.swatch8), PaletteTargets.swatch8);
    }

    /**
     * Marked transient, so defaultWriteObject skips it and the two hooks carry its content by
     * hand. After reading it holds a newly generated palette, not the original object.
     */
    transient Palette palette;

    public SerializablePalette(final Palette p) {
        this.palette = p;
    }

    /**
     * Writes the swatches, then the key of each target.
     */
    private void writeObject(final ObjectOutputStream out) throws IOException {
        // Called first so the default field data comes before the custom data, matching
        // defaultReadObject in readObject.
        out.defaultWriteObject();

        final List<Palette.Swatch> swatches = palette.getSwatches();
        // Layout: swatch count, then an rgb and population pair for each swatch, then target
        // count, then one UTF key per target. readObject must read in exactly this order.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }

        final List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Generates the palette again from the swatches, for the targets that keyMap gives for the
     * keys.
     */
    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        final int swatchCount = in.readInt();
        final List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            // Java evaluates the arguments left to right, so the first int read is the rgb and the
            // second the population, as they were written.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }

        // clearTargets removes the builder's default targets, so only the targets recorded in the
        // stream are scored.
        final Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        final int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            // An unknown key gives null and is skipped.
            final Target target = keyMap.get(in.readUTF());
            if (target != null) {
                builder.addTarget(target);
            }
        }
        // The swatch chosen for each target is computed again by generate, not restored.
        palette = builder.generate();
    }

    /**
     * Joins the exclusive flag and nine float settings with underscores, using Java's default
     * number formatting. Two targets get the same key only when all ten values print identically,
     * and then the later put in keyMap wins.
     */
    private static String swatchKey(final Target sw) {
        StringBuilder sb = new StringBuilder();

        sb.append(sw.isExclusive());
        sb.append("_").append(sw.getPopulationWeight());
        sb.append("_").append(sw.getLightnessWeight());
        sb.append("_").append(sw.getMinimumLightness());
        sb.append("_").append(sw.getTargetLightness());
        sb.append("_").append(sw.getMaximumLightness());
        sb.append("_").append(sw.getSaturationWeight());
        sb.append("_").append(sw.getMinimumSaturation());
        sb.append("_").append(sw.getTargetSaturation());
        sb.append("_").append(sw.getMaximumSaturation());

        return sb.toString();
    }
}
