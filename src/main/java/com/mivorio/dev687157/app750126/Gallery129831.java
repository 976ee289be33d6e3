/*
 * Shows a grid of image thumbnails stored as app assets and offers, per thumbnail, a context menu
 * to set the full image as wallpaper or share it, while a tap opens a detail activity at that
 * position. onCreate registers a wallpaper-changed receiver, sizes square thumbnails from the
 * display, and binds PhotoAdapter, whose view holders add menu items whose group id picks the
 * action and whose item id is the adapter position. onContextItemSelected routes the wallpaper
 * action through a storage permission check, keeping the position in selectedPosition so
 * onRequestPermissionsResult can finish the work later. applyWallpaper either streams the asset
 * into WallpaperManager or copies it to the public Pictures folder and hands a media store URI to
 * a "set as" chooser. wallpaperPending is shared with the receiver so a success toast appears only
 * after a direct WallpaperManager call. Thumbnails come from one string array and full images from
 * another, both read by the same position.
 */
package com.mivorio.dev687157.app750126;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery129831 extends MivorioActivity {
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
	
	/**
	 * -1 means not yet resolved; onCreate fills it only while it still holds -1, so a value set
	 * earlier is kept.
	 */
	int activityIndex = -1;
	/**
	 * Read by the rationale dialog's positive button; set to PERMISSION_WALLPAPER before use so
	 * that result arrives under PERMISSION_WALLPAPER.
	 */
	int permissionRequestCode;
	private int columnIndex = -1;
    /**
     * Fixed when the activity is constructed; it gates both the wallpaper menu item and its
     * handler.
     */
    private boolean canSetWallpaper = !WallpaperSupportCheck.isUnsupported();
    private boolean canShare = true;
	/**
	 * Set to true just before a WallpaperManager call and back to false on failure or by the
	 * receiver after its toast; the chooser path never sets it, so no success toast follows a
	 * chooser pick.
	 */
	private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
	/**
	 * Carries the chosen item index across the asynchronous permission request.
	 */
	private int selectedPosition;
    private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with columnCount columns and spacing; any other value gives a vertical
	 * list.
	 */
	private int layoutType = 1;

	private Uri copyAssetToPictures(int itemIndex, boolean isWallpaper) {
		String assetFile = getAssetPath(itemIndex);	
		String fileExt = ".jpg";
		// An empty array entry marks an item with no file, and nothing is copied.
		if ("".equals(assetFile)) return null;
				
		Uri assetUri = Uri.parse(assetFile);
		if (assetUri == null) return null;
		
		String fileName = assetUri.getLastPathSegment();
		// The asset name must contain a dot; lastIndexOf returns -1 otherwise and substring then
		// throws.
		fileExt = fileName.substring(fileName.lastIndexOf("."));
		
		if (isWallpaper) {
			if (fileName == null || "".equals(fileName)) {
				fileName = "wallpaper";
				fileExt = ".jpg";
			}
			else {
				fileExt = fileName.substring(fileName.lastIndexOf("."));
				fileName = "wallpaper";
			}
		}
		else {
			if (fileName == null || "".equals(fileName)) {
				fileName = "image";
				fileExt = ".jpg";
			}
		}
			
		// Try manually to get the Pictures dir - should work on donut and above
		File pictureDirectory;

        // From FROYO on the platform supplies the Pictures path; older releases build it by hand
        // under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Need 4 Speed wallpaper");
		}
        else {
			pictureDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Need 4 Speed wallpaper");
		}

		if (!pictureDirectory.exists()) {
			pictureDirectory.mkdirs();
		}

		String safeFilePath = "";
		
		if (pictureDirectory != null) {
			safeFilePath = uniqueFilePath(pictureDirectory.getAbsolutePath(), fileName, fileExt);
		}

		Uri pictureUri = null;
		File pictureFile = null;
		
		if (safeFilePath != null) {
			pictureUri = Uri.parse(safeFilePath);
			if (pictureUri != null) {
				pictureFile = new File(pictureUri.getPath());
			}	
		}

		// The scan broadcast is what lets applyWallpaper later find the copy in the media store by
		// its path.
		if (pictureFile != null) {
			try {
				copyStream(getResources().getAssets().openFd(assetFile), pictureFile);
        		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pictureUri);
        		sendBroadcast(mediaScanIntent);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        return pictureUri;
	}
	
	/**
	 * Maps a position to an asset path from the full-size file array, which must have an entry at
	 * every position the thumbnail array has. Non-empty names gain the folder prefix; an empty
	 * name stays empty and callers treat it as "no file".
	 */
	private String getAssetPath(int itemIndex) {
		String[] array = getResources().getStringArray(R.array.Gallery129831_photo_files);
		
		String assetFile = array[itemIndex];
		
		if (!"".equals(assetFile)) {
			assetFile = "Gallery129831/gallery_750126_687157_129831/" + assetFile;
		}
		return assetFile;
	}
	
	/**
	 * Probes names until one is free: with wallpaper.jpg and wallpaper1.jpg present, base
	 * "wallpaper" and ".jpg" give wallpaper2.jpg. Only existence is checked; no file is created,
	 * so the name is free only at the moment of the check.
	 */
	private static String uniqueFilePath(String dir, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(dir, fileName);
        int index = 0;
        while (file.exists()) {
            index++;
            fileName = baseName + index + extension;
            file = new File(dir, fileName);
        } 
        return "file://" + dir + File.separator + fileName;
    }
	
	/**
	 * Copies the asset in 8 KiB chunks until read returns -1, closing both streams in finally.
	 */
	private static void copyStream(AssetFileDescriptor fd, File outFile) throws IOException {
	    InputStream is = null;
	    BufferedOutputStream bos = null;
	    try {
	        byte[] buf = new byte[8 * 1024];
	        is = new BufferedInputStream(fd.createInputStream());
	        bos = new BufferedOutputStream(new FileOutputStream(outFile));
	        int len;
	        while ((len = is.read(buf)) != -1) {
	            bos.write(buf, 0, len);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        // Rethrown after printing so copyAssetToPictures sees the failure and skips the scan
	        // broadcast.
	        throw e;
	    } finally {
	        try {
	            if (is != null) {is.close(); }
	            if (bos != null) {bos.close(); }
	        } catch (IOException e) {
	            e.printStackTrace();
	            throw e;
	        }
	    }
	}
	
	/**
	 * Older releases without a usable chooser stream the asset straight into WallpaperManager.
	 * Otherwise the asset is copied out, located or registered in the media store, and offered
	 * through an ATTACH_DATA chooser, with WallpaperManager again as the last resort when no
	 * activity takes the intent.
	 */
	private void applyWallpaper(int itemIndex) {
		if (canSetWallpaper) {
			// make sure we can access wallpaper manager or pictures folder
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !CompatHelper.isChooserSupported()) {
				String currentFile = getAssetPath(itemIndex);
				if (!"".equals(currentFile)) {
					try {
						// Raised before setStream because the wallpaper-changed broadcast may
						// arrive as soon as the wallpaper is replaced.
						wallpaperPending = true;
						InputStream wallpaper = getResources().getAssets().open(currentFile);				 
						try {
							WallpaperManager.getInstance(Gallery129831.this).setStream(wallpaper);
						} finally {
							wallpaper.close();
						}
					}
					catch (IOException ex) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}  
				}
			}
			else {
	            if (canSetWallpaper) {
	                String currentFile = getAssetPath(itemIndex);
	                if (!"".equals(currentFile)) {
	                    Uri assetContentUri;
	                    Uri imageContentUri  = null;
	                    // make sure we can access wallpaper manager or pictures folder
	                    if (!"".equals(currentFile)) {			
	                        // canSetWallpaper is true on this path, so the copy is always named as
	                        // a wallpaper file.
	                        assetContentUri = copyAssetToPictures(itemIndex, canSetWallpaper);
	                        // Find the file in the media store
	                        File imageFile = new File(assetContentUri.getPath());
	                        String filePath = imageFile.getAbsolutePath();
	                        // Looks the copy up by its absolute path in the DATA column; a hit
	                        // with _ID 42 becomes the images content URI ending in /42.
	                        Cursor cursor = getContentResolver().query(
	                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
	                                new String[]{MediaStore.Images.Media._ID},
	                                MediaStore.Images.Media.DATA + "=? ", 
	                                new String[]{filePath}, 
	                                null);

	                        if (cursor != null && cursor.moveToFirst()) {
	                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	                            imageContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	                        } 
	                        else if (imageFile.exists()) {
	                            ContentValues values = new ContentValues();

	                            values.put(MediaStore.Images.Media.DATA, filePath);

	                            imageContentUri = getContentResolver().insert(
	                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
	                                    values
	                            );
	                        }
	                        // Closed whichever branch ran, including when no row matched.
	                        if (cursor != null) {
	                            cursor.close();
	                        }
	                        if (imageContentUri != null) {
	                            // The data is a content URI; both grant flags let whichever app
	                            // the user picks read the image through it.
	                            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	                            intent.setDataAndType(imageContentUri, "image/*");
	                            intent.putExtra("mimeType", "image/*");
	                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	                            
	                            final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
	                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                            try {    
	                                this.startActivity(chooserIntent);
	                            } catch (ActivityNotFoundException eNFE) {
	                                if (CompatHelper.hasAlternativeHandler()) {
	                                    CompatHelper.openAlternativeHandler(this);
	                                } else {
	                                    // User doesn't have an app to handle ATTACH_DATA so use wallpaper manager instead
	                                    if (!"".equals(currentFile)) {
	                                        try {
	                                            wallpaperPending = true;
	                                            InputStream wallpaper = getResources().getAssets().open(currentFile);				 
	                                            try {
	                                                WallpaperManager.getInstance(Gallery129831.this).setStream(wallpaper);
	                                            } finally {
	                                                wallpaper.close();
	                                            }
	                                        }
	                                        catch (IOException ex) {
	                                            wallpaperPending = false;
	                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	                                        }  
	                                        catch (NullPointerException ex) {}          
	                                    }
	                                }
	                            }
	                        }  
	                    }  
	                }
	            }
	        }
		}
	}
	
	@Override
	protected final boolean isDetailActivity() {
		return false;
	}
	
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }
	
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery129831_activity_title);
    }


    /**
     * Static, so its state is shared by every instance of this activity for the life of the
     * process.
     */
    private static MivorioActivity.Gate adGate = new MivorioActivity.Gate();

    @Override
    protected final boolean isGateOpen() {
        return adGate.isOpen(this, "none");
    }

    @Override
    protected final void setContentLayout() {
            setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * The menu item id is the adapter position set in onCreateContextMenu, and -1 means the holder
	 * had no position, so it goes to the superclass. Group 1 sets wallpaper, 3 shares, and 2 is
	 * consumed with no action.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent imageIntent = null;
	
		int itemIndex = item.getItemId();
		if (itemIndex == -1) {
			return super.onContextItemSelected(item);
		}
		
		switch(item.getGroupId()) {
			case 1:
				if (canSetWallpaper) {
					// A request started from the rationale dialog is then handled by
					// onRequestPermissionsResult.
					permissionRequestCode = PERMISSION_WALLPAPER;
					// Saved before any request so onRequestPermissionsResult knows which image to
					// apply.
					selectedPosition = itemIndex;
					if (android.support.v4.content.ContextCompat.checkSelfPermission(Gallery129831.this,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
													!= PackageManager.PERMISSION_GRANTED) {
					
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							
							// Show an expanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.
							final String message = getString(R.string.file_save_permission_request);
							// Handles both dialog buttons; only the positive one requests the
							// permission, and cancel leaves the wallpaper untouched.
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which){
										case DialogInterface.BUTTON_POSITIVE:
											//Yes button clicked
											//kick off permission request
											ActivityCompat.requestPermissions(Gallery129831.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													permissionRequestCode);
											break;
										default:
											break;
									}
								}
							};

							final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
							builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
						} else {
							// No explanation needed, we can request the permission. 
							ActivityCompat.requestPermissions(this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        PERMISSION_WALLPAPER);
							// Callback when permission granted or denied is onRequestPermissionsResult
                        }
					}
					else {
						// Permission already set from before so go ahead and set wallpaper
						applyWallpaper(itemIndex);
					}
				}
				// Consumed whether the wallpaper was set, deferred to a permission request or
				// skipped.
				return true;
			case 2:
				return true;
			case 3:
				if (canShare) {
					// build an intent that will launch the sharing UI
					if (canShare) {
						// The stream is a content URI made of the provider authority and the asset
						// path, for example the authority followed by "/Gallery129831/.../x.jpg".
						// The type is declared as JPEG for every item.
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("image/jpeg");
						String currentFile = getAssetPath(itemIndex);
						if (!"".equals(currentFile)) {
							i.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev687157.app750126.provider.FileAssetProvider/" + currentFile));
							imageIntent = Intent.createChooser(i, getString(R.string.share_using));
						}
					}   
					// Null when the item's file name is empty, in which case nothing is started.
					if (imageIntent != null) {
						startActivity(imageIntent);
					}			
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}
    
    /**
     * ACTION_WALLPAPER_CHANGED fires for any wallpaper change, so the flag limits the toast to
     * changes this activity started, and clearing it keeps that to one toast per request.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
    	
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
            }
            
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, filter);
		
		if (activityIndex == -1) activityIndex = ActivityNavigation.getActivityIndex(this);

		setupActivity();
		
        // Compute the thumbnail size so that at least three columns fit on the screen.
        recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
            
			Display display = ((WindowManager) Gallery129831.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Worked example: a 1000x1600 display gives min(333, 533) = 333; 1000/333 = 3, but 3 <
			// 3.003, so 4 columns. On 1080x1920, 360 divides exactly and 3 columns remain.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			
			columnCount = display.getWidth()/thumbnailSize;
			if (columnCount < (double) display.getWidth()/thumbnailSize) {
				columnCount += 1;
			}
			// Recomputed so the columns fill the width: the 1000 px case above yields 250 px
			// thumbnails.
			thumbnailSize = display.getWidth()/columnCount;
                        
			recyclerView.setHasFixedSize(true);
			// Choose linear or grid recycler view
			switch(layoutType) {
				default:
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			
			// View holders read thumbnailSize when they are created, which happens after
			// setAdapter, so the size must already be computed here.
			adapter = new PhotoAdapter(Gallery129831.this);
			
			// Add decoration for spacing for grid layout
			if (layoutType == 1) {
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new SpacingItemDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}
		
        // Load ads
        final LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdBanner.show(this, layout, AdPlacement.Position.CONTENT);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(wallpaperChangedReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

    /**
     * Request code for the storage permission; it keys the result switch below.
     */
    private static final int PERMISSION_WALLPAPER = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // A cancelled request delivers empty arrays, which fail the length check, so no wallpaper
        // is set. Other request codes are passed to the superclass.
        switch (requestCode) {
			case PERMISSION_WALLPAPER:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// permission was granted, so set the wallpaper
					applyWallpaper(selectedPosition);

				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Binds one square thumbnail per entry of the thumbnail file array and loads images through
	 * the shared BitmapCache. The field initializers, including the array load, run before the
	 * constructor body.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
        private BitmapCache imageCache = null;
        private Context context;
        int arrayResId = R.array.Gallery129831_photo_index_files;
        // Ensure resources are loaded
        Resources resources = getResources();
        // Get the file list
        String[] entries = resources.getStringArray(arrayResId);

		public PhotoAdapter(Context context) {
            this.context = context;
			inflater = LayoutInflater.from(context);
            imageCache = BitmapCache.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return entries.length;
		}

        @Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
			if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {
                    // Get path of file for thumbnail
                    String path = "Gallery129831/gallery_750126_687157_129831/" + entries[position];
                    ImageViewLoadCallback callback = new ImageViewLoadCallback(viewHolder.thumbnail, path);

                    // The tag holds the path the callback was built with; when the cache returns a
                    // drawable at once it is shown immediately and the tag is cleared.
                    viewHolder.thumbnail.setTag(path);				
                    BitmapDrawable b = imageCache.getDrawable(path, callback);
                    if (b != null) {
                        viewHolder.thumbnail.setImageDrawable(b);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
			}
		}

        @Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because the RecyclerView attaches the view itself.
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view);
		}

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			public PhotoViewHolder(View v) {
				super(v);
				v.setOnClickListener(this);
				// Without either action there is nothing to offer, so no context menu listener is
				// set.
				if ((canSetWallpaper) || (canShare)) {
					v.setOnCreateContextMenuListener(this);
				}

				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Every thumbnail is made square at the size computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
                // May be -1 if the holder has no position yet; the value is passed on unchanged.
                int index = getAdapterPosition();
				// Get the item and load the activity for it
                try {
                    // The detail class is found by name at runtime; if it is absent the exception
                    // is swallowed and the tap does nothing.
                    Class cls = Class.forName("com.mivorio.dev687157.app750126.Gallery129831_Content");
                    final Intent intent = new Intent(Gallery129831.this, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", index);
                    ActivityLauncher.start(Gallery129831.this, intent);
                }
                catch(ClassNotFoundException e) {}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, and the group id (1 wallpaper, 3 share)
				// selects the action in onContextItemSelected.
				int selectedItemIndex = getAdapterPosition();
	             
	            menu.setHeaderTitle(R.string.photo_context_menu_title);

	            if (canSetWallpaper) {
	            	menu.add(1, selectedItemIndex, 0, R.string.photo_context_menu_wallpaper);
	            }
				if (canShare) {
	            	menu.add(3, selectedItemIndex, 0, R.string.photo_context_menu_share);
				}
				
			}
		}
	}
}
