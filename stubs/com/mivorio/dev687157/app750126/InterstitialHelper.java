/*
 * Stand-in for the interstitial ad service, which is not rebuilt here: it never has an ad, so
 * show() runs the caller's action at once.
 */
package com.mivorio.dev687157.app750126;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean tryShowAd(Activity activity) {
        return false;
    }

    @Override
    protected int getAdState() {
        return AdState.NO_AD;
    }
}
