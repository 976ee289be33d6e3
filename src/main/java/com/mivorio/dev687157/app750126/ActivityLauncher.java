/*
 * Routes screen changes through the shared interstitial helper: start hands the helper a runnable
 * that opens an intent, and the launch methods build that intent or show a dialog.
 * MivorioActivity.onCreate uses the same static helper, so both the gate and navigation share one
 * ad state.
 */
package com.mivorio.dev687157.app750126;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

/**
 * Starts the app's screens through the interstitial helper.
 */
final class ActivityLauncher {
    static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    static boolean start(Activity activity, Intent intent) {
        // The intent is not started here. The helper runs the runnable when its ad rules allow, so
        // the method returns true even before the screen opens.
        interstitialHelper.show(new StartActivityRunnable(activity, intent));
        return true;
    }

    /**
     * Returns to the launcher screen, clearing the screens above it.
     */
    static boolean launchHome(Activity activity) {
        final Intent intent = new Intent(activity, Gallery129831.class);
        // CLEAR_TOP finishes the screens above an existing launcher screen. SINGLE_TOP makes that
        // instance take the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return start(activity, intent);
    }

    /**
     * Shows the app's name and version.
     */
    static boolean launchAbout(Activity activity) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Left blank.
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
