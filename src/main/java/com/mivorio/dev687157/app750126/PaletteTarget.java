/*
 * Setting up a Glide request that ends in a Palette callback.
 */
package com.mivorio.dev687157.app750126;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

/**
 * Glide target that hands the loaded Palette to a callback instead of displaying anything.
 */
public final class PaletteTarget extends BaseTarget {
    /**
     * Package-visible and not final, so it can be replaced, or set to null to stop delivery; with
     * null the palette is simply dropped.
     */
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(final PaletteCallback callback) {
        // Both sizes are SIZE_ORIGINAL, so getSize always passes its check and reports at once.
        // The private constructor is the only way to give explicit dimensions.
        this(callback, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    private PaletteTarget(final PaletteCallback callback, final int width, final int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadStarted(final Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // isValidDimensions accepts positive values or SIZE_ORIGINAL for each side.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: "
                    + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }

        cb.onSizeReady(width, height);
    }

    /**
     * Callback for when the resource is ready.
     *
     * @param resource The loaded resource.
     */
    @Override
    public void onResourceReady(final Object resource, final GlideAnimation transition) {
        // The cast throws ClassCastException if the request was set up to produce anything other
        // than a Palette.
        final Palette pal = (Palette)resource;

        // We will simply pass the Palette on to the callback.
        if (callback != null) {
            callback.onPalette(pal);
        }
    }
}
