package com.mivorio.dev687157.app750126;

import android.content.Context;
import android.content.Intent;

/**
 * Wraps a startActivity call so it can be posted or scheduled. The context is held strongly until
 * the runnable is dropped, and each run starts the intent again.
 */
public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
