/*
 * Opens the photo viewer the way a grid tap does, then checks it through its menus, pager and
 * pages. The tests cover page text, the caption panel that the captions item toggles, wallpaper
 * and share from the options menu and the pager's long-press menu, up navigation, and the about
 * dialog. Pages are found through the adapter's fragmentRefs, indexed by pager position, and are
 * read straight from each fragment's view.
 */
package com.mivorio.dev687157.app750126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensAtTheTappedPhotoWithItsTitleAndCaption() throws Exception {
        // Position 2 is the third thumbnail. The viewer must open on that same pager index and
        // show that photo's title and caption.
        final Gallery129831_Content viewer = Screens.openViewer(2).get();

        assertEquals(2, viewer.pager.getCurrentItem());
        final View page = page(viewer, 2);
        assertEquals("Green triangle", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green triangle on a dark grey ground.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
        final ImageView photo = page.findViewById(R.id.photo);
        // The photo loads asynchronously, so the test polls until the ImageView has a drawable.
        Screens.idleUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void captionsItemHidesAndShowsTheCaptionsOnLivePagesAndAcrossRecreation() {
        // The controller is kept, not just the activity, so the test can recreate the viewer
        // later.
        final ActivityController<Gallery129831_Content> controller = Screens.openViewer(1);
        Gallery129831_Content viewer = controller.get();

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Hiding runs an animation, so a second of looper time lets it end. Pages 0 and 2, beside
        // the current page, must be hidden too, so the choice reaches every live page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captions(viewer, 1));
        assertEquals(View.GONE, captions(viewer, 0));
        assertEquals(View.GONE, captions(viewer, 2));

        // Showing needs no idle before the checks. The panels must be VISIBLE as soon as the item
        // is clicked.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captions(viewer, 1));
        assertEquals(View.VISIBLE, captions(viewer, 2));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The third click leaves captions hidden. After recreate() rebuilds the activity and its
        // pages, the hidden choice must still apply.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, captions(viewer, 1));
    }

    @Test
    public void aPageChangeBringsThePageToTheCaptionsChoice() {
        final Gallery129831_Content viewer = Screens.openViewer(0).get();
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The next page shows its captions still, as if it had missed the choice.
        ((PhotoViewerFragment) viewer.pagerAdapter.fragmentRefs.get(1).get()).setCaptionsShown(true, false);

        // The jump is made without smooth scrolling. The test then expects the page-change
        // handling alone to set page 1 to the current choice.
        viewer.pager.setCurrentItem(1, false);
        assertEquals(View.GONE, captions(viewer, 1));
    }

    @Test
    public void captionsShownAgainWhileTheySlideOutStayShown() {
        final Gallery129831_Content viewer = Screens.openViewer(1).get();
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Page 1's panel is still sliding out when captions are shown again from page 2.
        viewer.pager.setCurrentItem(2, false);
        shadowOf(viewer).clickMenuItem(R.id.captions);

        // After the slide-out animation has ended, page 1 must still be VISIBLE. The listener that
        // hides a panel at animation end must not win over the later choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, captions(viewer, 1));
    }

    @Test
    public void wallpaperAndShareActOnTheCurrentPhotoFromBothMenus() throws Exception {
        // The permission is granted up front, so the wallpaper action writes its copy under
        // external Pictures without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Gallery129831_Content viewer = Screens.openViewer(3).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chosenIntent(viewer).getAction());
        // The copy must match the asset's size. The second copy below is named wallpaper1.jpg, so
        // an existing copy is not overwritten.
        assertEquals(Screens.wallpaperCopy("wallpaper.jpg").length(), Screens.photo("photo_4.jpg").length);

        shadowOf(viewer).clickMenuItem(R.id.share);
        // Share hands out a content URI from FileAssetProvider rather than a file path. The
        // context-menu share below must send the same URI.
        final Uri photo = Screens.providerUri("photo_4.jpg");
        assertEquals(photo, Screens.chosenIntent(viewer).getParcelableExtra(Intent.EXTRA_STREAM));

        // In the pager's context menu, index 0 sets the wallpaper and index 1 shares, matching the
        // options-menu items above.
        Screens.pickFromContextMenu(viewer.pager, 0);
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chosenIntent(viewer).getAction());
        assertEquals(Screens.wallpaperCopy("wallpaper1.jpg").length(), Screens.photo("photo_4.jpg").length);

        Screens.pickFromContextMenu(viewer.pager, 1);
        assertEquals(photo, Screens.chosenIntent(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void upGoesBackToTheGrid() {
        final Gallery129831_Content viewer = Screens.openViewer(1).get();

        shadowOf(viewer).clickMenuItem(android.R.id.home);

        final Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery129831.class.getName(), home.getComponent().getClassName());
        // Up must start the grid with FLAG_ACTIVITY_CLEAR_TOP, so the grid already on the back
        // stack is reused.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        final Gallery129831_Content viewer = Screens.openViewer(0).get();

        shadowOf(viewer).clickMenuItem(R.id.about);

        // The about box is an appcompat AlertDialog, so its title is found under the appcompat
        // alertTitle id.
        final android.support.v7.app.AlertDialog about = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Photo Gallery", ((TextView) about.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
    }

    private static View page(Gallery129831_Content viewer, int position) {
        // fragmentRefs holds a reference per pager position. The view is taken straight from that
        // fragment, so the position must be one the pager has kept alive.
        final Fragment fragment = viewer.pagerAdapter.fragmentRefs.get(position).get();
        return fragment.getView();
    }

    private static int captions(Gallery129831_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }
}
