/*
 * Tests that one decoder turns both a bundled photo's bytes and the encoder's output into a
 * Palette, and that the encoder's output survives a round trip. The first test runs the pair
 * inside a Glide load. There, the same decoder handles fresh source data and, wrapped in
 * FileToStreamDecoder, the disk cache, while the encoder writes results to that cache. The helpers
 * at the end call the decoder and encoder directly, with no Glide load.
 */
package com.mivorio.dev687157.app750126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.model.StreamEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same instance reads raw JPEG bytes and the encoded form, so the tests below pass it both
     * kinds of input.
     */
    private final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(context));
    private final PaletteResourceEncoder encoder = new PaletteResourceEncoder(new SerializedPaletteEncoder());

    @Test
    public void aGlideLoadHandsThePhotosPaletteToTheCallback() throws Exception {
        final AtomicReference<Palette> loaded = new AtomicReference<>();

        // With DiskCacheStrategy.RESULT, Glide writes the decoded palette through the encoder and
        // reads it back through cacheDecoder. The source stream itself is not cached.
        Glide.with(context)
                .using(new StreamUriLoader(context), InputStream.class)
                .load(Uri.parse("file:///android_asset/" + Screens.PHOTOS + "photo_1.jpg"))
                .as(Palette.class)
                .decoder(decoder)
                .cacheDecoder(new FileToStreamDecoder<Palette>(decoder))
                .encoder(encoder)
                .sourceEncoder(new StreamEncoder())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new PaletteTarget(loaded::set));

        // The load completes asynchronously. idleUntil sleeps and drains the main looper until the
        // target's callback has stored a palette, and fails after about five seconds.
        Screens.idleUntil(() -> loaded.get() != null);
        assertFalse(loaded.get().getSwatches().isEmpty());
    }

    @Test
    public void theEncodedFormDecodesToTheSamePalette() throws Exception {
        final Palette palette = decode(Screens.photo("photo_3.jpg")).get();
        final Palette decoded = decode(encode(palette)).get();

        // Swatches are compared first, then the swatch chosen for each target, so both the swatch
        // list and the target choices must survive encoding.
        assertEquals(palette.getSwatches(), decoded.getSwatches());
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), decoded.getSwatchForTarget(target));
        }
        // If every target gave null on both sides, the loop above would still pass. This check
        // proves that at least one swatch was actually compared.
        assertNotNull(decoded.getSwatchForTarget(PaletteTargets.swatch1));
    }

    @Test
    public void aCutShortEncodedFormCannotBeRead() throws Exception {
        final byte[] encoded = encode(decode(Screens.photo("photo_3.jpg")).get());
        try {
            // Dropping the last four bytes must make decoding throw. fail() catches a decoder that
            // returns a palette anyway, and the message is checked as well.
            decode(Arrays.copyOf(encoded, encoded.length - 4));
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    private Resource<Palette> decode(byte[] bytes) throws IOException {
        // The fixed 320 by 240 is passed as the requested width and height for every decode in
        // these tests.
        return decoder.decode(new ByteArrayInputStream(bytes), 320, 240);
    }

    private byte[] encode(Palette palette) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The encoder reports success as a boolean, so a false result fails here rather than
        // yielding empty bytes.
        assertTrue(encoder.encode(new com.bumptech.glide.load.resource.SimpleResource<>(palette), out));
        return out.toByteArray();
    }
}
