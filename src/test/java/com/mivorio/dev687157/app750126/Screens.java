/*
 * Test helpers that reach the screens through the app's own intents. The package manager's launch
 * intent starts the grid. A click on a grid cell yields the intent that opens the viewer, and that
 * intent is replayed into a fresh viewer activity. The remaining helpers read bundled assets,
 * build provider URIs, find wallpaper copies, pick context-menu items, unwrap chooser intents, and
 * poll the main looper for asynchronous work.
 */
package com.mivorio.dev687157.app750126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/**
 * Starts the screens as the app does: the grid from the manifest's launcher, the viewer from a tap
 * on the grid.
 */
final class Screens {
    /**
     * This is the asset folder relative to the assets root. It ends in a slash so callers append a
     * file name, and it is reused in provider and android_asset URIs.
     */
    static final String PHOTOS = "Gallery129831/gallery_750126_687157_129831/";

    static ActivityController<Gallery129831> launchGrid() {
        final Context context = RuntimeEnvironment.getApplication();
        // The launch intent is checked to name the grid, so a manifest that launches something
        // else fails here.
        final Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Gallery129831.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Gallery129831.class, launcher).setup();
    }

    /**
     * The grid's cell at position.
     */
    static View cell(Gallery129831 grid, int position) {
        // getChildAt counts laid-out children, not adapter positions. The two agree only while the
        // grid sits unscrolled at the top.
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
    }

    static Intent tapThumbnail(Gallery129831 grid, int position) {
        cell(grid, position).performClick();
        // getNextStartedActivity removes the intent it returns and gives null if the click started
        // nothing.
        return shadowOf(grid).getNextStartedActivity();
    }

    static ActivityController<Gallery129831_Content> openViewer(int position) {
        // The grid activity stays where it is. Only the intent from its click is used to build and
        // set up the viewer.
        return Robolectric.buildActivity(Gallery129831_Content.class, tapThumbnail(launchGrid().get(), position)).setup();
    }

    /**
     * Long-presses the view and picks the context menu's item at index.
     */
    static void pickFromContextMenu(View view, int index) {
        // performLongClick returns true only if a listener consumed the press, so a view without a
        // context menu fails here.
        assertTrue(view.performLongClick());
        // The menu is taken as the latest alert dialog, so the long press must have shown one for
        // the index pick to work.
        final AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(index);
    }

    /**
     * The intent inside the chooser that the activity started last.
     */
    static Intent chosenIntent(Activity activity) {
        // This also removes the intent from the activity's started list, so each call reads the
        // next chooser.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] photo(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * The URI under which FileAssetProvider serves the photo.
     */
    static Uri providerUri(String name) {
        return Uri.parse("content://com.mivorio.dev687157.app750126.provider.FileAssetProvider/" + PHOTOS + name);
    }

    /**
     * The file of that name in the one folder that the wallpaper action made under Pictures.
     */
    static File wallpaperCopy(String name) {
        final File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(File::isDirectory);
        assertEquals(1, folders.length);
        return new File(folders[0], name);
    }

    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop runs up to 500 rounds of a 10 ms sleep, about five seconds. The sleep lets
        // background threads post their results before the looper is drained.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The check is made again after the loop, so a condition still false when the rounds run
        // out fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
