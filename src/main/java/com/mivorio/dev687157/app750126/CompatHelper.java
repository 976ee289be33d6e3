/*
 * Asks the package manager whether a set-as chooser or a system wallpaper picker exists, and opens
 * the picker. All queries go through the application instance, so MivorioApplication.onCreate must
 * have run first.
 */
package com.mivorio.dev687157.app750126;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The wallpaper code's fallbacks, as the system answers them.
 */
final class CompatHelper {
    /**
     * Whether an app takes ATTACH_DATA for images, so that a "set as" chooser has entries.
     */
    static boolean isChooserSupported() {
        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        // True when at least one activity matches; an empty result means the chooser would have
        // nothing to offer.
        return !packageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Whether the system has a wallpaper picker.
     */
    static boolean hasAlternativeHandler() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(packageManager()) != null;
    }

    static void openAlternativeHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static PackageManager packageManager() {
        return MivorioApplication.getInstance().getPackageManager();
    }
}
