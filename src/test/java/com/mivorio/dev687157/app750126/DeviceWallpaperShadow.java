/*
 * The recorded bytes are static, so they outlive any one manager instance. The resetter clears
 * them between tests, and tests read them to compare with an asset.
 */
package com.mivorio.dev687157.app750126;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.io.InputStream;

/**
 * The device's wallpaper service for the tests. Robolectric 4.18.1's own shadow names a class that
 * SDK 35 lacks, so it can't load there: this one takes the place of it. It keeps the bytes it is
 * given and, as the system does, broadcasts the change.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaperShadow {
    static byte[] wallpaper;

    @Implementation
    protected boolean isWallpaperSupported() {
        return true;
    }

    @Implementation
    protected boolean isSetWallpaperAllowed() {
        return true;
    }

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        // Reads the whole stream; the crop hint, the backup flag and which are ignored.
        wallpaper = data.readAllBytes();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Returns a fixed id of 1, whatever is set.
        return 1;
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
