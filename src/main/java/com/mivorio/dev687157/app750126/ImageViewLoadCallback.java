package com.mivorio.dev687157.app750126;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Puts a loaded bitmap into an ImageView only while the view's tag still matches the tag passed
 * in, so a view that now expects another image is left alone.
 */
public final class ImageViewLoadCallback implements BitmapCache.BitmapCallback {
    /**
     * Held softly, so the view may be cleared under memory pressure; the bitmap is then dropped.
     */
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ImageViewLoadCallback(final ImageView view, final String tag) {
        viewRef = new SoftReference<ImageView>(view);
        expectedTag = tag;
    }

    @Override
    public void onBitmapLoaded(final BitmapDrawable value) {
        final ImageView view = viewRef.get();
        boolean checkTag = true;

        if (view != null) {
            final Object tag = view.getTag();
            // A null or non-String tag means nothing is set. A match, compared ignoring case,
            // clears the tag, so a repeated callback with the same tag no longer applies.
            if (tag != null && tag instanceof String) {
                final String currentTag = (String)tag;
                checkTag = (currentTag != null ? currentTag.equalsIgnoreCase(expectedTag) : true);

                if (checkTag) {
                    // Must have matched.
                    view.setImageDrawable(value);
                    view.setTag(null);
                }
            }
        }
    }
}
