/*
 * Looks up where the current activity sits in the class list from resources, and sends the home
 * and about menu items to ActivityLauncher.
 */
package com.mivorio.dev687157.app750126;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityNavigation {
    /**
     * Matches the context's full class name against each array entry prefixed with the package
     * name. For example, with package "a.b", the entry "Main" matches class "a.b.Main". Returns
     * that entry's index, or -1 when nothing matches.
     */
    static int getActivityIndex(Context context) {
        String activityName = context.getClass().getName();

        String prefix = context.getPackageName() + ".";
        String[] activityClasses = context.getResources().getStringArray(R.array.activity_000_classes);
        int i = 0;
        for (String className : activityClasses) {
            if (activityName.equals(prefix + className)) {
                return i;
            }
            i++;
        }

        return -1;
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return ActivityLauncher.launchHome(activity);
            case R.id.about:
                return ActivityLauncher.launchAbout(activity);
        }

        // Any other item gives false, so the caller can go on to its default handling.
        return false;
    }
}
