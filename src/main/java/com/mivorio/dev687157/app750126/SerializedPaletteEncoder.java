/*
 * The encoding side of SerializedPaletteDecoder: the bytes written here are what that decoder
 * reads back.
 */
package com.mivorio.dev687157.app750126;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes the Palette wrapped in SerializablePalette using Java serialization.
 */
public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {
    @Override
    public boolean encode(Resource<Palette> data, OutputStream os) {
        return writePalette(data, os);
    }

    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    private static boolean writePalette(Resource<Palette> data, OutputStream os) {
        SerializablePalette serializablePalette = new SerializablePalette(data.get());
        boolean success;
        try {
            // The ObjectOutputStream writes its stream header when constructed. It is flushed but
            // never closed, so the caller's stream stays open.
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(serializablePalette);
            oos.flush();
            success = true;
        } catch (IOException e) {
            // An IOException is turned into a false return instead of being thrown.
            success = false;
        }
        return success;
    }
}
