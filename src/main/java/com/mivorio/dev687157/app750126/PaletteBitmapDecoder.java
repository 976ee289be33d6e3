package com.mivorio.dev687157.app750126;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either raw image bytes or a cached encoded form, telling them apart by the first byte.
 */
public class PaletteBitmapDecoder implements ResourceDecoder<InputStream, android.support.v7.d.b> {
    private final ResourceDecoder<InputStream, android.support.v7.d.b> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, android.support.v7.d.b> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public Resource<android.support.v7.d.b> decode(InputStream source, int width, int height) throws IOException {
        if (!source.markSupported()) {
            // Buffering guarantees mark and reset, which the one-byte peek below needs.
            source = new BufferedInputStream(source);
        }

        return decodePalette(source, width, height);
    }

    private Resource<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A mark limit of 1 is enough because exactly one byte is read before reset.
        source.mark(1);
        int magic = source.read();
        source.reset();

        // A leading 0 is the marker PaletteResourceEncoder writes; any other byte, including -1 on
        // an empty stream, means image data.
        if (magic != 0) {
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapResource.get()).a().a(PaletteTargets.swatch1).a(PaletteTargets.swatch2).a(PaletteTargets.swatch3).a(PaletteTargets.swatch4).a(PaletteTargets.swatch5).a(PaletteTargets.swatch6).a(PaletteTargets.swatch7).a(PaletteTargets.swatch8).b();
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // Retry with the builder's list cleared.
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapResource.get()).a().a(PaletteTargets.swatch1).a(PaletteTargets.swatch2).a(PaletteTargets.swatch3).a(PaletteTargets.swatch4).a(PaletteTargets.swatch5).a(PaletteTargets.swatch6).a(PaletteTargets.swatch7).a(PaletteTargets.swatch8);
                    builder.a.clear();
                    palette = builder.b();
                }
                return new SimpleResource<>(palette);
            } finally {
                // The bitmap is released only after the d.b value has been built from it.
                bitmapResource.recycle();
            }
        } else if (source.read() != 0) {
            throw new IOException("Cannot read palette magic.");
        } else {
            // The marker byte was consumed by the read above, so the delegate starts at the
            // encoded data.
            return paletteDecoder.decode(source, width, height);
        }
    }

    @Override
    public String getId() {
        // Identifies this decoder; renaming the class changes the id.
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
