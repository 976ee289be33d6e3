/*
 * Stand-in for the ad banner service, which is not rebuilt here: it shows no ad and leaves the
 * container empty.
 */
package com.mivorio.dev687157.app750126;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdBanner {
    static void show(Activity activity, LinearLayout container, AdPlacement.Position position) {
    }

    /**
     * Called when an interstitial is done; with no banner there is nothing to resume.
     */
    static void onInterstitialFinished() {
    }
}
