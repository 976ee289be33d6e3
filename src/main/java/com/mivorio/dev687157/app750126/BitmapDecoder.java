/*
 * Decodes an image stream at reduced resolution. A bounds-only pass reads the size, a power-of-two
 * sample size is picked, and the stream is rewound for the real decode.
 */
package com.mivorio.dev687157.app750126;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {
    static int maxWidth = 0;
    static int maxHeight = 0;

    /**
     * The request is capped by maxWidth and maxHeight, or by 1024 when those are 0. Worked case: a
     * 4000x3000 image with 1024 limits tries 1 (4000 wide), then 2 (2000), then 4 (1000 by 750),
     * and returns 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int defaultMaxWidth = 1024;
        final int defaultMaxHeight = 1024;
        int preferredWidth = maxWidth > 0 ? maxWidth : defaultMaxWidth;
        int preferredHeight = maxHeight > 0 ? maxHeight : defaultMaxHeight;
        int inSampleSize = 1;

        reqWidth = preferredWidth > reqWidth ? reqWidth : preferredWidth;
        reqHeight = preferredHeight > reqHeight ? reqHeight : preferredHeight;

        while ((height / inSampleSize) > reqHeight
||                (width / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream in) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // Image size only
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);

        // Now for the full version
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        try {
            // Rewinds to the stream's mark so the second decode starts at the first byte. An
            // IOException here is ignored and decoding goes on from the current position.
            in.reset();
        } catch (IOException e) {
            // NO-OP.
        }

        return BitmapFactory.decodeStream(in, null, options);
    }
}
