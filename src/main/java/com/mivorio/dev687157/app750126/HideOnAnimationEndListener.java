/*
 * Sets a view to GONE when an animation ends. The view is held only through a WeakReference, so
 * the listener does not keep it alive; if the view has been collected by then, nothing happens.
 */
package com.mivorio.dev687157.app750126;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public HideOnAnimationEndListener(final View view) {
        viewRef = new WeakReference<View>(view);
        hiddenVisibility = View.GONE;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // NO-OP.
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        final View view = viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // NO-OP.
    }
}
