/*
 * A Glide decoder that produces a Palette from either a stored palette or raw image data. It peeks
 * at the first byte. A 0 marks the form written by PaletteResourceEncoder: that byte is consumed
 * and the wrapped palette decoder reads the rest. Any other value is treated as an image: the
 * bitmap decoder decodes it, then Palette.Builder scores it against the eight PaletteTargets
 * swatches.
 */
package com.mivorio.dev687157.app750126;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder<InputStream, Palette> {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        // BufferedInputStream adds the mark and reset support that the one-byte peek needs.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        return decodePalette(source, width, height);
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 is enough to take one byte and reset, which leaves the stream
        // unchanged for whichever decoder follows.
        source.mark(1);
        int magic = source.read();
        source.reset();

        // An empty stream reads -1 here and so takes the bitmap path.
        if (magic != 0) {
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            try {
                // clearTargets drops Palette's default targets, so only the eight PaletteTargets
                // swatches are scored.
                Palette palette = new Palette.Builder(bitmapResource.get()).clearTargets().addTarget(PaletteTargets.swatch1).addTarget(PaletteTargets.swatch2).addTarget(PaletteTargets.swatch3).addTarget(PaletteTargets.swatch4).addTarget(PaletteTargets.swatch5).addTarget(PaletteTargets.swatch6).addTarget(PaletteTargets.swatch7).addTarget(PaletteTargets.swatch8).generate();
                if (palette.getSwatches().isEmpty()) {
                    // Retry with the builder's list cleared.
                    Palette.Builder builder = new Palette.Builder(bitmapResource.get()).clearTargets().addTarget(PaletteTargets.swatch1).addTarget(PaletteTargets.swatch2).addTarget(PaletteTargets.swatch3).addTarget(PaletteTargets.swatch4).addTarget(PaletteTargets.swatch5).addTarget(PaletteTargets.swatch6).addTarget(PaletteTargets.swatch7).addTarget(PaletteTargets.swatch8);
                    // The retry removes the builder's filters, so colours they would reject can
                    // now form swatches.
                    builder.clearFilters();
                    palette = builder.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // The bitmap is released only after the Palette has been built from it.
                bitmapResource.recycle();
            }
        } else if (source.read() != 0) {
            // Only reached when the peeked byte was 0. This read consumes that byte so the palette
            // decoder starts at its own data.
            throw new IOException("Cannot read palette magic.");
        } else {
            return paletteDecoder.decode(source, width, height);
        }
    }

    @Override
    public String getId() {
        // The simple class name serves as this decoder's id, which Glide uses in building cache
        // keys.
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
