/*
 * Shows a swipeable pager of photos stored in the app's assets, each with a title and caption, and
 * lets the user toggle captions, share the current photo or set it as wallpaper. The photo list
 * comes from three parallel string arrays in resources. The adapter builds one viewer fragment per
 * index and keeps weak references to them, so a caption toggle can reach pages that already exist.
 * Setting a wallpaper first checks storage write permission, then copies the asset into the public
 * pictures folder, registers it with the media store and offers an attach-data chooser, setting
 * the wallpaper directly when that cannot be used. A wallpaper-changed receiver, registered in
 * onCreate and unregistered in onDestroy, shows a success toast only while wallpaperPending is
 * set, and caption visibility survives recreation under "CaptionState".
 */
package com.mivorio.dev687157.app750126;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Content for the photo gallery
 */
public class Gallery129831_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Pages fragments by index. fragmentRefs lets onOptionsItemSelected reach the pages that are
     * still alive without keeping them from being collected.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Entries are cleared, never removed, so a position can map to a
         * reference whose get() returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The map entry stays in place with its referent cleared, so the caption loop in
            // onOptionsItemSelected skips this page.
            WeakReference<Fragment> oldReference = fragmentRefs.get(position);
            if (oldReference != null) {
                oldReference.clear();
            }
        }

        @Override
        public int getCount() {
            // The page count is the length of the file array. The title and caption arrays must
            // have at least as many entries, or getItem indexes past their ends.
            return getResources().getStringArray(R.array.Gallery129831_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            final Resources resources = getResources();
            if (resources != null) {
                final String[] paths = resources.getStringArray(R.array.Gallery129831_photo_files);
                final String[] titles = resources.getStringArray(R.array.Gallery129831_photo_titles);
                final String[] captions = resources.getStringArray(R.array.Gallery129831_photo_captions);
                if (paths != null && titles != null && captions != null) {
                    // Uses the same asset folder prefix as getPhotoPath, so the viewer and the
                    // share and wallpaper actions resolve the same file.
                    final String path = "Gallery129831/gallery_750126_687157_129831/" + paths[position];

                    // The new page starts with the activity's current caption state. bitmapCache
                    // is assigned in onCreate before the adapter is attached, so pages get the
                    // shared cache.
                    fragment = PhotoViewerFragment.newInstance(path, titles[position], captions[position], captionsShown, bitmapCache);
                }
            }

            // Stays null only if resources or one of the arrays is null.
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager already holds instead of
            // calling getItem, which is why updateFragment looks pages up through this method.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                // The cast holds because getItem only creates PhotoViewerFragment instances.
                final PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> oldReference = fragmentRefs.get(position);
                if (oldReference != null) {
                    oldReference.clear();
                }
                // Replaces any earlier reference for this position, so each position tracks only
                // the fragment instantiated most recently.
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }
    }

    /**
     * Static, so one gate is shared by every instance of this activity.
     */
    private static MivorioActivity.Gate adGate = new MivorioActivity.Gate();

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int selectedIndex = -1;

    /**
     * Set to 2 in checkPermissionThenSetWallpaper and matched by case 2 in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode; // Save the request code to communicate between result and requestion permissions
    private boolean useIntentIndex = true;
    /**
     * Evaluated once when the activity is constructed. When false, the wallpaper entries are left
     * out of both menus and setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !WallpaperSupportCheck.isUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabledByDefault = true;

    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared on IOException or when the
     * change broadcast arrives. The success toast therefore appears only for changes this activity
     * started itself, and never for the chooser path.
     */
    private boolean wallpaperPending = false;

    /**
     * Only the initial value; onCreate overwrites it from the saved bundle or the default.
     */
    private boolean captionsShown = captionsEnabledByDefault;

    private BitmapCache bitmapCache = null;

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isGateOpen() {
        return adGate.isOpen(this, "none");
    }

    // Export the current photo to the pictures folder and return the URI
    private Uri exportPhoto(int selectedIndex, boolean isWallpaper) {
        // With isWallpaper the copy is named "wallpaper" with the source extension; otherwise
        // the source file name is kept. The URI is also returned when the copy fails, so the file
        // it names may not exist.
        Uri contentUri = null;

        // Empty when the index is out of range or its file entry is empty, and then the method
        // returns null.
        String wallpaperUriString = getPhotoPath(selectedIndex);
        if (wallpaperUriString != "") {
            // Export to external storage
            Uri inputUri = Uri.parse(wallpaperUriString);
            if (inputUri != null) {
                String inputFileName = inputUri.getLastPathSegment();
                // Keeps the dot. For example, the last segment "red.jpg" gives ".jpg", and "red"
                // plus ".jpg" is later passed to uniqueFilePath.
                String fileExtension = inputFileName.substring(inputFileName.lastIndexOf("."));

                // For a wallpaper, only the extension of the source survives. A share-style export
                // keeps the source base name, and the extension taken above stays attached
                // separately.
                if (isWallpaper) {
                    if (inputFileName == null || "".equals(inputFileName)) {
                        inputFileName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = inputFileName.substring(inputFileName.lastIndexOf("."));
                        inputFileName = "wallpaper";
                    }
                } else {
                    if (inputFileName == null || "".equals(inputFileName)) {
                        inputFileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                File downloadDir;
                // From API 8 the public pictures directory is used; earlier builds form the same
                // "Pictures" path under the external storage root. Both add a fixed subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Need 4 Speed wallpaper");
                } else {
                    downloadDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Need 4 Speed wallpaper");
                }

                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }

                String uniqueFilePath = downloadDir.getAbsolutePath();
                if (uniqueFilePath != null) {
                    uniqueFilePath = uniqueFilePath(uniqueFilePath,inputFileName,fileExtension);
                }

                File exportFile = null;
                if (uniqueFilePath != null) {
                    // Round-trips through a file URI so contentUri can be returned and getPath()
                    // yields the absolute path again.
                    contentUri = Uri.parse(uniqueFilePath);

                    if (contentUri != null) {
                        exportFile = new File(contentUri.getPath());
                    }
                }

                if (exportFile != null) {
                    try {
                        // openFd needs the asset to be stored uncompressed. For a compressed asset
                        // it throws an IOException, which is printed here, and no copy is made.
                        AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd(wallpaperUriString);
                        copyAsset(fileDescriptor, exportFile);

                        // The scan request is a broadcast and completes asynchronously.
                        // setAsWallpaper's immediate media store query may therefore not find the
                        // row yet, which is why it can insert one itself.
                        scanFile(contentUri);
                    } catch (IOException e) {
                        //noinspection CallToPrintStackTrace
                        e.printStackTrace();
                    }
                }
            }
        }

        return contentUri;
    }

    private static String uniqueFilePath(String dirName, String inputFileName, String fileExtension) {
        String fileName = inputFileName + fileExtension;
        File file = new File(dirName, fileName);
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = inputFileName + i + fileExtension;
            file = new File(dirName, fileName);
        }

        return "file://" + dirName + File.separator + fileName;
    }

    /**
     * Positions outside 0 to count-1 are ignored, so the position+1 call from onPageScrolled on
     * the last page does nothing.
     */
    private void updateFragment(int position, boolean captionsShown, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // Gets the existing page fragment or creates one, so the caption state also reaches a
            // page the pager is about to show.
            final PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsShown(captionsShown, animate);
            }
        }
    }

    // Copy the asset to the specified file
    private static void copyAsset(AssetFileDescriptor fd, File outputFile) throws IOException {
        // Copies in 8192-byte chunks until read returns -1. Closing the buffered output in the
        // finally block flushes the last partial chunk to the file.
        int BUFFER = 8192;

        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            byte[] buffer = new byte[BUFFER];
            int n;

            inStream = new BufferedInputStream(fd.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            while ((n = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, n);
            }
        } catch (IOException e) {
            //noinspection CallToPrintStackTrace
            e.printStackTrace();

            // Rethrown after printing, so exportPhoto's catch also sees the failure and skips the
            // media scan.
            throw e;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                //noinspection CallToPrintStackTrace
                e.printStackTrace();

                throw e;
            }
        }
    }

    private void scanFile(Uri exportedPhotoUri) {
        // Asks the media scanner to index the exported file so it appears in the media store and
        // gallery apps.
        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedPhotoUri);

        sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns a chooser wrapping an ACTION_SEND intent. It returns null when sharing is disabled
     * or the index has no photo path.
     */
    private Intent createShareIntent(int selectedIndex) {
        Intent pendingShareIntent = null;

        if (shareEnabled) {
            Intent intent = null;
            if (shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");

                final String sharedPhotoUriString = getPhotoPath(selectedIndex);
                if (sharedPhotoUriString != "") {
                    // The relative asset path is appended as the URI path under the app's provider
                    // authority, so the receiving app reads the photo through that provider rather
                    // than from a file on storage.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev687157.app750126.provider.FileAssetProvider/" + sharedPhotoUriString));
                } else {
                    intent = null;
                }
            }
            if (intent != null) {
                pendingShareIntent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return pendingShareIntent;
    }

    /**
     * For example, an index of -1, an index equal to the array length or an empty entry all give
     * "". Callers compare the result with "" to decide whether to act.
     */
    private String getPhotoPath(int selectedIndex) {
        String photoPath = "";

        final String[] sharedPhotoFiles = getResources().getStringArray(R.array.Gallery129831_photo_files);
        if (selectedIndex >= 0 && selectedIndex < sharedPhotoFiles.length && !"".equals(sharedPhotoFiles[selectedIndex])) {
            photoPath = "Gallery129831/gallery_750126_687157_129831/" + sharedPhotoFiles[selectedIndex];
        }

        return photoPath;
    }

    /**
     * Two routes. On API 9 and later, or when CompatHelper reports chooser support, it exports the
     * file, finds or creates its media store row and offers ACTION_ATTACH_DATA. Otherwise it
     * streams the asset straight into WallpaperManager.
     */
    private void setAsWallpaper(int selectedIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || CompatHelper.isChooserSupported()) {
                if (wallpaperEnabled) {

                    final String wallpaperUri = getPhotoPath(selectedIndex);
                    if (wallpaperUri != "") {
                        // Exported with isWallpaper true, so the copy is named "wallpaper"
                        // plus any counter.
                        final Uri fileUri = exportPhoto(selectedIndex, wallpaperEnabled);

                        String contentUriString = null;
                        Uri contentUri = null;

                        final File exportFile = new File(fileUri.getPath());
                        final String absFilePath = exportFile.getAbsolutePath();

                        final ContentResolver cr = getContentResolver();
                        // Looks for an existing media store row whose _data column equals the
                        // exported file's absolute path, for example one left by the scan or an
                        // earlier export.
                        final Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.Media._ID }
                                ,"_data=? ",
                                new String[] { absFilePath }, null);

                        if(cursor != null && cursor.moveToFirst()){
                            int colIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            int id = cursor.getInt(colIndex);
                            contentUriString = "" + id;
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentUriString);
                        } else if (exportFile.exists()) {
                            final ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absFilePath);

                            contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        if (cursor != null) {
                            cursor.close();
                        }

                        // If neither a row was found nor one could be inserted, nothing further
                        // happens and the user gets no message.
                        if (contentUri != null) {
                            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The read and write grants let the chosen app open the media store
                            // URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException anfe) {
                                // Without a matching activity, CompatHelper's alternative handler
                                // is tried first. Only then is the asset written to
                                // WallpaperManager directly.
                                if (CompatHelper.hasAlternativeHandler()) {
                                    CompatHelper.openAlternativeHandler(this);
                                } else {
                                    try {
                                        if (wallpaperUri != "") {
                                            // Set the wallpaper directly from the asset
                                            try {
                                                // Set before setStream, so the WALLPAPER_CHANGED
                                                // broadcast that follows produces the success toast.
                                                wallpaperPending = true;
                                                InputStream wallpaperStream = getResources().getAssets().open(wallpaperUri);

                                                WallpaperManager wpmgr = WallpaperManager.getInstance(this);
                                                try {
                                                    wpmgr.setStream(wallpaperStream);
                                                } finally {
                                                    // The asset stream is closed whether or not
                                                    // setStream succeeds.
                                                    wallpaperStream.close();
                                                }
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                        // Nothing much we can do here
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Same direct write as the fallback above, used when neither API 9 nor chooser
                // support is available.
                String wallpaperUri = getPhotoPath(selectedIndex);
                if (wallpaperUri != "") {
                    // Set the wallpaper directly from the asset
                    try {
                        wallpaperPending = true;
                        InputStream wallpaperStream = getResources().getAssets().open(wallpaperUri);

                        WallpaperManager wpmgr = WallpaperManager.getInstance(this);
                        try {
                            wpmgr.setStream(wallpaperStream);
                        } finally {
                            wallpaperStream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Check that we have permissions before trying to set as wallpaper.
     */
    private void checkPermissionThenSetWallpaper() {
        // Must equal the case label in onRequestPermissionsResult, or a granted request never
        // reaches setAsWallpaper.
        permissionRequestCode = 2;

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);

                // Both dialog buttons share this listener. Only the positive button requests the
                // permission, so cancelling leaves the wallpaper unset.
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery129831_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);

                // requestPermissions() is asynchronous; the system asks the user for permission.
                // Once the user has taken an actions, our callback (onRequestPermissionsResult(), below) is invoked.
            }
        } else {
            // Permission has already been granted
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores wallpaper changes made elsewhere, and also those made through the chooser,
            // which never sets the flag.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected int getThemeStyle() {
        // Unpinned detail styles are swapped for their pinned counterparts, and any other style
        // passes through unchanged.
        final int style = super.getThemeStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        } else {
            return style;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu acts on the page shown at the time of selection, not on the page where the long
        // press began.
        int selectedIndex = pager.getCurrentItem();
        boolean isProcessed;
        if (selectedIndex != -1) {
            // Dispatches on group id because onCreateContextMenu gives both items id 0. Group 2 is
            // consumed with no action, and unknown groups go to the superclass.
            switch (item.getGroupId()) {
                case 1: //wallpaper
                    if (wallpaperEnabled) {
                        checkPermissionThenSetWallpaper();
                    }
                    break;
                case 2:
                    break;
                case 3: //share
                    // check if sharing is enabled
                    if (shareEnabled) {
                        final Intent pendingShareIntent = createShareIntent(selectedIndex);
                        if (pendingShareIntent != null) {
                            startActivity(pendingShareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            isProcessed = true;
        } else {
            isProcessed = super.onContextItemSelected(item);
        }
        return isProcessed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the rest of the setup so the shared activity setup is done first.
        setupActivity();

        // Restore the caption preference
        if (savedInstanceState != null) {
            // Defaults to true when the bundle lacks the key. The value is read before the adapter
            // is created, so the first pages get the restored state.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabledByDefault;
        }

        // Obtained before the adapter exists, since getItem passes this cache to every page.
        bitmapCache = BitmapCache.getInstance(this);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperChangedReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 16 dp to pixels. On a screen with density 3.0, for example, that is 48 px; the
        // cast drops any fraction.
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
        pager.setPageMargin(margin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // Long-pressing the pager opens the menu built in onCreateContextMenu.
        registerForContextMenu(pager);

        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int position = -1;
            if (extras != null) {
                // The launching intent may pass "index_position" to choose the first page. A
                // missing key gives -1, which leaves the pager on page 0.
                position = extras.getInt("index_position",-1);
            }

            if (position != -1) {
                // Jumps without animation, so no intermediate pages are scrolled through.
                pager.setCurrentItem(position, false);
            }
        }

        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdBanner.show(this, layout, AdPlacement.Position.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Group 1 marks wallpaper and group 3 marks share; onContextItemSelected switches on
            // these group ids.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // The captions item is removed entirely when captions are off by default, so the
            // toggle is unreachable from this menu.
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Share menu item is always shown as an action if enabled
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; this prevents the receiver from leaking after
        // the activity is destroyed.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isProcessed;

        switch (item.getItemId()) {
            case R.id.captions: {
                // Toggle captions
                captionsShown = !captionsShown;

                final int position = pager.getCurrentItem();
                updateFragment(position, captionsShown, true);

                // Entries may be absent or hold cleared references for pages the adapter has
                // destroyed, so those are skipped.
                for (int i=0; i<pagerAdapter.getCount(); ++i) {
                    final WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);

                    PhotoViewerFragment fragment = null;
                    if (fragRef != null) {
                        fragment = (PhotoViewerFragment) fragRef.get();
                    }
                    if (i != position && fragment != null) {
                        fragment.setCaptionsShown(captionsShown, false);
                    }
                }

                isProcessed = true;
                break;
            }

            case R.id.set_as_wallpaper:
                // Goes through the permission check, as the context menu does. This item is
                // removed from the menu when wallpapers are unsupported.
                checkPermissionThenSetWallpaper();
                isProcessed = true;
                break;

            case R.id.share:
                // Passes the chooser from createShareIntent straight to startActivity for the
                // current page.
                startActivity(createShareIntent(pager.getCurrentItem()));
                isProcessed = true;
                break;

            default:
                isProcessed = super.onOptionsItemSelected(item);
                break;
        }

        return isProcessed;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty results array, as for a cancelled request, or a denial both leave the
                // wallpaper unchanged.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted
                    setAsWallpaper(pager.getCurrentItem());
                }

                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // onCreate has already read the same key from this bundle, so both reads give the same
            // value.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);

        // Save the caption preference
        if (outBundle != null) {
            // Read back in onCreate and onRestoreInstanceState under the same key.
            outBundle.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected String getActivityType() {
        return "Photo";
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery129831_activity_title);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, position is the page on the left and position+1 the page coming into
        // view. Both get the current caption state without animation.
        updateFragment(position, captionsShown, false);
        updateFragment(position+1, captionsShown, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // pager.activeView is cleared before the captions on the selected page are updated.
        pager.activeView = null;
        updateFragment(position, captionsShown, false);
    }
}
