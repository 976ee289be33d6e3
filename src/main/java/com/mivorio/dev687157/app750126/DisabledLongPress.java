/*
 * An ActivityViewHandler that is switched off. isEnabled is false, getLayoutId returns 0, and
 * setUpView and addToContainer do nothing and return false.
 */
package com.mivorio.dev687157.app750126;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledLongPress extends ActivityViewHandler {
    
    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean setUpView(Activity activity, View view) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean addToContainer(Activity activity, ViewGroup viewGroup, int position) {
        return false;
    }
    
}
