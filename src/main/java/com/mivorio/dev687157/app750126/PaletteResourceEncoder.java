package com.mivorio.dev687157.app750126;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a leading 0 byte, then hands the palette to the wrapped encoder. That byte tells
 * PaletteBitmapDecoder the stream holds an encoded palette and not image bytes.
 */
public class PaletteResourceEncoder implements ResourceEncoder<Palette> {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteResourceEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public boolean encode(Resource<Palette> data, OutputStream os) {
        return encodePalette(data, os);
    }

    private boolean encodePalette(Resource<Palette> data, OutputStream os) {
        try {
            os.write(0);
            return paletteEncoder.encode(data, os);
        } catch (IOException e) {
            // A failed write of the marker byte is reported as false instead of being thrown.
            return false;
        }
    }

    @Override
    public String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }
}
