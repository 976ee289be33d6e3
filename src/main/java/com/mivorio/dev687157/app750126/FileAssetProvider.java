package com.mivorio.dev687157.app750126;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Allows access to files via content URI's.
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set once in onCreate; every open and query reads assets through it.
     */
    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG regardless of the asset's extension, matching the mime_type value
        // query puts in its row.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The provider's onCreate runs before any open or query call, so the other methods use
        // assetManager without a null check.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
        // Open the asset named by the uri path (without the leading slash)
        String path = uri.getPath().substring(1);
        if ( path == null ) throw new FileNotFoundException(errorMessage(uri));
        
        try {
            // openFd only works for assets stored uncompressed in the package; a compressed asset
            // throws IOException here.
            return assetManager.openFd(path);
        }
        catch (IOException e) {
            throw new FileNotFoundException(errorMessage(uri));
        }
    }
    
    // from content provider for openFile, mode is "r", "w", "wa", "rw", or "rwt"
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Not implemented
        return null;
    }
    
    // from content provider
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        // Open the asset named by the uri path (without the leading slash)
        String path = uri.getPath().substring(1);
        if ( path == null ) throw new FileNotFoundException(errorMessage(uri));
        
        try {
            return assetManager.openFd(path);
        }
        catch (IOException e) {
            throw new FileNotFoundException(errorMessage(uri));
        }
    }

    // query for AssetFileDescriptor
    // return Cursor - 
    //         columns: _display_name (for title), _size (only when the length is known), 
    //                    mime_type - string, _data
    //         1 row 
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        
        // Basic query method. Take the uri path and open it as an asset file descriptor and
        //  then get the length to build a column for it. We determine what data the cursor needs
        //  to have based on whether we can open the local file as an asset file descriptor and
        //  then if we can get the length.
        long length = 0;
        // Drops the leading slash, e.g. "/dir/a.jpg" becomes the asset name "dir/a.jpg".
        String name = uri.getPath().substring(1);
        
        if ( name != null ) {
            // Try getting the length
            try {
                AssetFileDescriptor afd = assetManager.openFd(name);
                if ( afd != null ) {
                    length = afd.getLength();
                    // Close the file descriptor so we dont leak
                    afd.close();
                }
            } catch (IOException e) {
            }
        }
        final String[] cols;
        // Length 0 means the asset could not be opened or is empty; the SIZE column is then left
        // out instead of reporting 0.
        if (length == 0) {
            cols = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        else {
            cols = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        final MatrixCursor cursor = new MatrixCursor(cols);

        if (length == 0) {
            // Display name and _data both carry the last path segment, e.g. "a.jpg" for
            // ".../dir/a.jpg".
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
    
    private static String errorMessage(Uri uri) {
        // Formats the URI into the localized message through the application singleton.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
