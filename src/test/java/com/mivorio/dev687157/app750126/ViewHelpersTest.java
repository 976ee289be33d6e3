/*
 * Checks three small view helpers on their own: tinting a menu icon, the tint attribute of
 * TintableImageView, and the listener that hides a view when an animation ends. Native graphics
 * mode makes colourOf draw a real pixel, so the tint is measured from output rather than from
 * drawable state.
 */
package com.mivorio.dev687157.app750126;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The helpers that the files offer their callers and that no screen reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tintersTintAndTheHideListenerHides() {
        final RoboMenuItem item = new RoboMenuItem(context);
        item.setIcon(new ColorDrawable(Color.WHITE));
        // The icon starts white, so the drawn pixel equals the tint colour exactly.
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        assertEquals(Color.RED, colourOf(item.getIcon()));

        // The tint attribute is opaque blue, and the view must turn it into an SRC_IN colour
        // filter.
        final TintableImageView image = new TintableImageView(context,
                Robolectric.buildAttributeSet().addAttribute(android.support.v7.appcompat.R.attr.tint, "#FF0000FF").build());
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN), image.getColorFilter());

        final View view = new View(context);
        // The animation is never started. Only the end callback runs, and it alone must set the
        // view to GONE.
        new HideOnAnimationEndListener(view).onAnimationEnd(new AlphaAnimation(1, 0));
        assertEquals(View.GONE, view.getVisibility());
    }

    private static int colourOf(Drawable drawable) {
        // A 1 by 1 bitmap suffices because the drawable is bounded to that single pixel and read
        // back from it.
        final Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 1, 1);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(0, 0);
    }
}
