/*
 * Exercises the sampled decoder and the two load callbacks. Native graphics mode makes the bitmaps
 * real, so decoded sizes can be measured. The decoder's static canvas limits are set per test and
 * cleared afterwards.
 */
package com.mivorio.dev687157.app750126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearCanvasLimits() {
        // Back to zero, the no-limits value, so a limit set here never reaches another test.
        BitmapDecoder.maxWidth = 0;
        BitmapDecoder.maxHeight = 0;
    }

    @Test
    public void decodingHalvesUntilThePhotoFitsTheCanvasLimits() throws Exception {
        // No limits known: the 1024 px default, which the 320x240 photo fits.
        assertEquals(320, decode().getWidth());

        // 320x240 within 100x100: halved twice, to 80x60.
        BitmapDecoder.maxWidth = 100;
        BitmapDecoder.maxHeight = 100;
        final Bitmap bitmap = decode();
        // Each halving divides both sides by 2: 320x240, then 160x120, then 80x60. Only the last
        // fits 100 on both sides.
        assertEquals(80, bitmap.getWidth());
        assertEquals(60, bitmap.getHeight());
    }

    @Test
    public void aLoadedImageGoesOnlyToAViewStillTaggedWithItsPath() {
        // A 4x4 bitmap is enough; only identity is compared.
        final BitmapDrawable image = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        final ImageView view = new ImageView(context);
        view.setTag("other.jpg");
        new ImageViewLoadCallback(view, "a.jpg").onBitmapLoaded(image);
        // The tag is for a different path, so the image is dropped.
        assertNull(view.getDrawable());
        view.setTag("A.JPG");
        new ImageViewLoadCallback(view, "a.jpg").onBitmapLoaded(image);
        // Tag A.JPG for path a.jpg is accepted, so the match ignores case, and the tag is cleared
        // afterwards.
        assertSame(image, view.getDrawable());
        assertNull(view.getTag());

        final PhotoView photoView = new PhotoView(context, null);
        new PhotoViewLoadCallback(photoView, "a.jpg").onBitmapLoaded(image);
        // An untagged PhotoView refuses the image too.
        assertNull(photoView.getDrawable());
        photoView.setTag("a.jpg");
        new PhotoViewLoadCallback(photoView, "a.jpg").onBitmapLoaded(image);
        assertSame(image, photoView.getDrawable());
    }

    private Bitmap decode() throws Exception {
        try (InputStream in = context.getAssets().open(Screens.PHOTOS + "photo_1.jpg")) {
            return BitmapDecoder.decodeSampled(in);
        }
    }
}
