package com.mivorio.dev687157.app750126;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a SerializablePalette with Java object deserialization and returns its rebuilt Palette in
 * a SimpleResource. Width and height are ignored.
 */
public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, Palette> {
    @Override
    public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    private static Resource<Palette> readPalette(InputStream is) throws IOException {
        try {
            // Any failure, including a stream that holds some other class and so fails the cast,
            // is rethrown as IOException with the original cause attached.
            ObjectInputStream ois = new ObjectInputStream(is);
            SerializablePalette serializablePalette = (SerializablePalette) ois.readObject();
            return new SimpleResource<Palette>(serializablePalette.palette);
        } catch (Exception e) {
            // ClassNotFound, Class or Version mismatch etc.
            throw new IOException("Cannot read palette", e);
        }
    }
}
