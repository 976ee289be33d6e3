package com.mivorio.dev687157.app750126;

/**
 * The styleable arrays of the app's own views, declared in res/values/attrs.xml.
 */
final class AppAttrs {
    static final class StyleableIds {
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
