package com.mivorio.dev687157.app750126;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Configuration for Glide
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    /**
     * ARGB_8888 takes four bytes per pixel, trading memory for colour depth.
     */
    @Override
    public void a(GlideBuilder builder) {
        // Prefer 32bpp images, like ARGB_8888
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
