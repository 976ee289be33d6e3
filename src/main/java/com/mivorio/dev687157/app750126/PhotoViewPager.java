/*
 * A ViewPager that layouts can inflate through its two-argument constructor, carrying a
 * package-visible activeView reference.
 */
package com.mivorio.dev687157.app750126;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
