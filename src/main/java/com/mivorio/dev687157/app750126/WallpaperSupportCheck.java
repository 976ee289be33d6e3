package com.mivorio.dev687157.app750126;

import android.app.WallpaperManager;
import android.os.Build;

final class WallpaperSupportCheck {
    /**
     * Whether the device takes no wallpaper from the app, as its WallpaperManager tells.
     */
    static boolean isUnsupported() {
        final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        if (Build.VERSION.SDK_INT >= 24) {
            return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
        } else if (Build.VERSION.SDK_INT >= 23) {
            return !manager.isWallpaperSupported();
        }
        return false;
    }
}
