/*
 * Base for the app's screens. onCreate applies a theme chosen by the subclass and, if the gate is
 * open, asks the shared helper for an interstitial. Subclasses call setupActivity themselves to
 * put up their layout and title. The options menu defers first to ActivityNavigation.
 */
package com.mivorio.dev687157.app750126;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, interstitial gate, layout, title, Up and the About menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * The screen's interstitial gate.
     */
    public static class Gate {
        /**
         * Whether an interstitial shows before the screen; "none" means it does not.
         */
        public boolean isOpen(Activity activity, String setting) {
            return !"none".equals(setting);
        }
    }

    protected abstract boolean isDetailActivity();

    protected abstract boolean isGateOpen();

    protected abstract void setContentLayout();

    protected abstract String getActivityTitle();

    protected abstract String getActivityType();

    public abstract String[] getActivityClasses();

    protected int getThemeStyle() {
        // Detail screens get their own theme style; all others use the app theme.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is made.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);

        if (isGateOpen()) {
            // Passes no action, so the helper is only asked to show an ad here.
            ActivityLauncher.interstitialHelper.show(null);
        }
    }

    /**
     * Shows the screen's layout and title, and Up on detail screens.
     */
    protected void setupActivity() {
        setContentLayout();
        setTitle(getActivityTitle());

        final ActionBar actionBar = getSupportActionBar();
        // The Up arrow is turned on only for detail screens, and only when the theme provides an
        // action bar.
        if (actionBar != null && isDetailActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The default handling runs only when ActivityNavigation.handleMenuItem returns false.
        return ActivityNavigation.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
