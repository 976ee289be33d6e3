/*
 * Contract for a pluggable view block: a subclass says whether it is enabled, which layout it
 * uses, how to fill the inflated view, and how to insert it into a container at a position.
 */
package com.mivorio.dev687157.app750126;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view that a handler sets up and adds to an activity's container.
 */
public abstract class ActivityViewHandler {
    protected abstract boolean isEnabled();

    protected abstract boolean setUpView(Activity activity, View view);

    protected abstract int getLayoutId();

    public abstract boolean addToContainer(Activity activity, ViewGroup viewGroup, int position);
}
