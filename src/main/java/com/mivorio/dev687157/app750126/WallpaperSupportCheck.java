/*
 * Reports whether the device refuses app wallpapers. From API 24, either unsupported or disallowed
 * counts; on API 23, only unsupported counts. Earlier devices always report false, since those
 * WallpaperManager checks are not available there.
 */
package com.mivorio.dev687157.app750126;

import android.app.WallpaperManager;
import android.os.Build;

final class WallpaperSupportCheck {
    /**
     * Whether the device takes no wallpaper from the app, as its WallpaperManager tells.
     */
    static boolean isUnsupported() {
        final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return !manager.isWallpaperSupported();
        }
        return false;
    }
}
