/*
 * Drives the gallery grid through its screen helpers: thumbnails and layout, taps, and the context
 * menu's wallpaper and share items. Cell i holds photo_(i+1), so cell 1 is photo_2.jpg. The
 * wallpaper tests vary the storage permission, the rationale flag and whether a set-as app
 * resolves. They check which path follows: the copy plus an ATTACH_DATA chooser, a permission
 * request, or a direct set with a toast.
 */
package com.mivorio.dev687157.app750126;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gridShowsOneThumbnailPerPhotoAndNoAd() throws Exception {
        final Gallery129831 grid = Screens.launchGrid().get();
        final RecyclerView recycler = grid.findViewById(R.id.recycler);

        // The 320 px wide screen: a third of it is 106 px, so 4 columns of 80 px cover it.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(4, recycler.getChildCount());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // Each cell is as wide as one column, 80 px.
            assertEquals(80, thumbnail.getLayoutParams().width);
            // Thumbnails load off the main thread, so the test idles until each one has a
            // drawable.
            Screens.idleUntil(() -> thumbnail.getDrawable() != null);
        }
        // An empty content ad container shows that no ad view was added.
        assertEquals(0, ((ViewGroup) grid.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tapOpensTheViewerAtThatPhotoThroughTheLauncher() {
        final Intent intent = Screens.tapThumbnail(Screens.launchGrid().get(), 2);

        assertEquals(Gallery129831_Content.class.getName(), intent.getComponent().getClassName());
        // The tapped index travels as the index_position extra; -1 is only the default for an
        // absent extra.
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperWithPermissionCopiesThePhotoAndOffersSetAs() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Gallery129831 grid = Screens.launchGrid().get();

        // Item 0 of the menu is the wallpaper action.
        Screens.pickFromContextMenu(Screens.cell(grid, 1), 0);

        assertArrayEquals(Screens.photo("photo_2.jpg"), Files.readAllBytes(Screens.wallpaperCopy("wallpaper.jpg").toPath()));
        final Intent setAs = Screens.chosenIntent(grid);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The data URI is a MediaStore image entry: stripping the trailing /id leaves the external
        // images URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), setAs.getData().toString().replaceFirst("/[0-9]+$", ""));
    }

    @Test
    public void wallpaperWithoutPermissionAsksAndAppliesOnceGranted() {
        final Gallery129831 grid = Screens.launchGrid().get();
        Screens.pickFromContextMenu(Screens.cell(grid, 0), 0);

        final ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Without the permission no chooser opens; the request comes first.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(grid).getNextStartedActivity().getAction());

        // Feeding back a grant with the request's own code resumes the pending wallpaper action.
        grid.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chosenIntent(grid).getAction());
    }

    @Test
    public void rationaleDialogRequestsThePermissionUnderTheWallpaperCode() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        final Gallery129831 grid = Screens.launchGrid().get();
        Screens.pickFromContextMenu(Screens.cell(grid, 0), 0);
        // With the rationale flag set, nothing is requested until the dialog is answered.
        assertNull(shadowOf(grid).getLastRequestedPermission());

        final android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        final Button ok = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        // Runs the work the click posted, after which a request exists.
        shadowOf(Looper.getMainLooper()).idle();

        grid.onRequestPermissionsResult(shadowOf(grid).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chosenIntent(grid).getAction());
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndToasted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starting an activity that nothing resolves now fails, as on a device without a set-as
        // app.
        shadowOf(app).checkActivities(true);
        final Gallery129831 grid = Screens.launchGrid().get();

        Screens.pickFromContextMenu(Screens.cell(grid, 3), 0);
        // Waits until a toast appears before reading what the shadow recorded.
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);

        // The shadow's static bytes must equal photo_4.jpg, the asset of cell 3.
        assertArrayEquals(Screens.photo("photo_4.jpg"), DeviceWallpaperShadow.wallpaper);
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsThePhotosProviderUri() {
        final Gallery129831 grid = Screens.launchGrid().get();
        // Item 1 of the menu is share.
        Screens.pickFromContextMenu(Screens.cell(grid, 2), 1);

        final Intent send = Screens.chosenIntent(grid);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra is the provider URI of the asset, not a file path.
        assertEquals(Screens.providerUri("photo_3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
