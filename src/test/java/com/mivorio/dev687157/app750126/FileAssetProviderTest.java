/*
 * Checks the app's content provider through a real ContentResolver. For an existing asset, the
 * streamed bytes, the MIME type and the OpenableColumns row must match the asset. For a missing
 * one, opening fails and the query row has a name but no size column.
 */
package com.mivorio.dev687157.app750126;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void opensQueriesAndTypesTheSharedPhoto() throws Exception {
        final Uri uri = Screens.providerUri("photo_1.jpg");
        final byte[] photo = Screens.photo("photo_1.jpg");

        // Both the descriptor and its stream are closed by the try, so a failed assertion leaks
        // nothing.
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r"); InputStream in = fd.createInputStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The size column must equal the byte count read above, so provider and asset agree on
            // length.
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aMissingAssetIsReportedAndQueriedWithoutASize() {
        final Uri uri = Screens.providerUri("missing.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            // Reached only if no exception was thrown. The message is compared exactly, with the
            // URI at the end.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + uri, e.getMessage());
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // Checked before moving, since it reads the column list, not a row: -1 means SIZE is
            // absent.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
