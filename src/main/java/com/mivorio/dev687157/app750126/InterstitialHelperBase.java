/*
 * Provides shared logic for interstitial ad helpers. Subclasses load and show ads and report
 * progress through getAdState. This class keeps one pending action from show and runs it when no
 * ad will appear, or when a subclass reports completion through finishShowing or finishLoading.
 * Each of those paths also notifies AdBanner. The static audio fields are shared by all helpers
 * and updated by AudioServiceReceiver.
 */
package com.mivorio.dev687157.app750126;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    /**
     * Holds a single slot. A second show call before completion replaces the first action, which
     * then never runs.
     */
    private Runnable pendingAction;
    boolean enabled = true;
    static Context appContext;
    static boolean audioPaused;
    static AudioItem lastAudioItem;
    static AudioServiceReceiver audioReceiver;

    protected abstract void loadAd();
    protected abstract boolean isReady();
    protected abstract boolean isLoaded();
    protected abstract boolean tryShowAd(Activity activity);

    protected abstract int getAdState();

    // Run the pending action if present
    private void runPendingAction() {
        // Cleared after running, so repeated finish calls do not run the same action twice.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected void onAdClosed() {
    }

    // Complete the request to show: run the pending action while loading or waiting
    protected final void finishShowing() {
        // In other states the action stays pending, waiting for a later finish call or a new show.
        if (getAdState() == AdState.LOADING
                || getAdState() == AdState.WAITING) {
            runPendingAction();
        }

        AdBanner.onInterstitialFinished();
    }

    // Complete the request to load: run the pending action while waiting
    protected final void finishLoading() {
        if (getAdState() == AdState.WAITING) {
            runPendingAction();
        }

        AdBanner.onInterstitialFinished();
    }

    public final boolean show(Runnable runnable) {
        pendingAction = runnable;

        // Execution continues to the readiness check. The action is already cleared, so the second
        // runPendingAction does nothing, but onInterstitialFinished can be called again.
        if (getAdState() == AdState.INIT) {
            // Still initializing: run the pending action right away
            runPendingAction();
            AdBanner.onInterstitialFinished();
        }

        final boolean adReady = isReady();
        if (!adReady
                || getAdState() == AdState.NO_AD) {
            // No ad to show: run the pending action right away
            runPendingAction();

            AdBanner.onInterstitialFinished();
        }

        // Returns true whenever isReady is true, even in the NO_AD case, where the action has
        // already run.
        return adReady;
    }

    /**
     * Acts only on a Paused playback state. When audioPaused is set, it records the item from the
     * intent and clears the flag, so only the first pause after the flag is set is captured.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String action = intent.getStringExtra("");

                switch (AudioAction.PlaybackState.valueOf(action)) {
                    case Paused:
                        if (audioPaused) {
                            lastAudioItem = (AudioItem) intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
