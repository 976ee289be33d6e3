/*
 * Stores the running application in a static field at startup, so code without a context can reach
 * it. getInstance returns null before onCreate.
 */
package com.mivorio.dev687157.app750126;

import android.app.Application;

/**
 * The manifest's application class.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
