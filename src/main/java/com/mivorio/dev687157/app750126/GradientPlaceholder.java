/*
 * Builds a rectangle drawable whose vertical gradient goes from fully transparent at the top to
 * the base colour's own alpha at the bottom. The first call creates it and stores it under a fixed
 * key in an LruCache that holds at most ten entries. Later calls return that same instance while
 * the entry remains.
 */
package com.mivorio.dev687157.app750126;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientPlaceholder {
    private static final LruCache<Integer, Drawable> cache = new LruCache<>(10); // Cap it at 10 cached drawables.

    public static Drawable getPlaceholderDrawable() {
        final int key = -1526726204;
        Drawable fd = cache.get(key);

        if (fd == null) {
            final int baseColor = -452984832;
            int steps = 12;
            // Guards the division by steps - 1 below, which would be by zero with a single step.
            steps = Math.max(steps, 2);
            final int[] colors = new int[steps];
            PaintDrawable paintDrawable = new PaintDrawable();

            fd = paintDrawable;
            paintDrawable.setShape(new RectShape());

            final int red = Color.red(baseColor);
            final int green = Color.green(baseColor);
            final int blue = Color.blue(baseColor);
            final int alpha = Color.alpha(baseColor);

            for (int i = 0; i < steps; i++) {
                final float f = i * 1f / (steps - 1);
                // Only alpha varies; red, green and blue stay those of the base colour. The alpha
                // factor is f cubed, so with 12 steps i=0 gives 0, i=6 gives (6/11)^3 ≈ 0.16 of
                // the base alpha and i=11 gives all of it.
                final int c = Color.argb((int)(alpha * Math.max(0f, Math.min(1f, (float)Math.pow(f, 3)))), red, green, blue);
                colors[i] = c;
            }

            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                final float startX = 0f;
                final float startY = 0f;
                final float endX = 0f;
                final float endY = 1f;

                @Override
                public Shader resize(final int width, final int height) {
                    // startX and endX are both 0, so the gradient runs straight down from y 0 to y
                    // height. It is rebuilt for each size the drawable is given.
                    return new LinearGradient(width * startX, height * startY, width * endX, height * endY, colors, null, Shader.TileMode.CLAMP);
                }
            });

            // Every caller gets this one shared Drawable, so changes made through one reference
            // are seen by all.
            cache.put(key, fd);
        }

        return fd;
    }
}
