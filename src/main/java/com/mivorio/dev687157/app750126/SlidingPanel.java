package com.mivorio.dev687157.app750126;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A LinearLayout that slides itself up into view at the bottom of a RelativeLayout parent, or
 * slides down and out. setShown acts only when the requested state differs from the current one.
 * Showing pins the panel to the parent's bottom, makes it visible and optionally slides it up from
 * one panel height below. Hiding either slides it down with the fade animation and sets GONE when
 * the slide ends, or sets GONE at once. The slide duration comes from the slideDuration attribute.
 */
public class SlidingPanel extends LinearLayout {

    private int animDuration = 300;
    /**
     * Starts as false, so a first setShown(false, ...) does nothing even when the panel is visible
     * in the layout.
     */
    private boolean shown = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // The animation duration in milliseconds; 300 is used when it is absent.
        animDuration = t.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        t.recycle();

        // Loaded once here and added to the AnimationSet of each animated hide.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public void setShown(boolean shown, boolean useAnimations) {
        if (shown != this.shown) {
            Rect r = new Rect();
            // getLocalVisibleRect returns false when no part of the panel is on screen, and hiding
            // then skips the animation.
            boolean visible = getLocalVisibleRect(r);
            Animation anim = null;
            // true makes the children share the set's interpolator, which is set below.
            AnimationSet animSet = new AnimationSet(true);

            // The flag changes before any animation starts, so a call made mid-animation is
            // compared against the new state.
            this.shown = shown;

            if (this.shown) {
                // Show
                // ----
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // These are RelativeLayout params, which only take effect when the parent is a
                // RelativeLayout.
                setLayoutParams(lp);
                // Stops a hide still sliding out, so its end does not set the panel GONE.
                clearAnimation();
                setVisibility(VISIBLE);

                if (useAnimations) {
                    // Starts one panel height below its resting place. getHeight is 0 before the
                    // first layout, and then the slide covers no distance.
                    anim = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (useAnimations && visible) {
                    anim = new TranslateAnimation(0, 0, 0, getHeight());
                    // The panel stays VISIBLE while sliding out; the listener sets GONE when the
                    // slide ends.
                    anim.setAnimationListener(hideListener);
                    animSet.addAnimation(fadeAnimation);
                } else {
                    setVisibility(GONE);
                }
            }

            // anim is still null when hiding without animation or when the panel was off screen,
            // so nothing is started.
            if (useAnimations && anim != null) {
                animSet.addAnimation(anim);

                // Setting the duration on the set also applies it to the fade animation inside it.
                animSet.setDuration(animDuration);
                // A factor of 1 starts slowly and speeds up, in both directions.
                animSet.setInterpolator(new AccelerateInterpolator(1));
                startAnimation(animSet);
            }
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * A Parcelable holder for one int written after the base view state. The constructor reads in
     * the same order that writeToParcel writes.
     */
    static class SavedState extends BaseSavedState {
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            this.savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.savedValue);
        }

        /**
         * CREATOR is the static field Android uses to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
