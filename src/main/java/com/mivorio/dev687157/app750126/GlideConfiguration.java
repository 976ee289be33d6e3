/*
 * Configures Glide to prefer 32-bit ARGB_8888 bitmaps when decoding images. registerComponents
 * adds nothing, so Glide's standard loaders stay in place.
 */
package com.mivorio.dev687157.app750126;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Configuration for Glide
 */
public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Prefer 32bpp images, like ARGB_8888
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
