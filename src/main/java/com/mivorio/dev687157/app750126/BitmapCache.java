/*
 * Keeps decoded asset images in one process-wide LRU cache and loads misses on a single background
 * thread. getDrawable answers a hit at once. On a miss it returns null, decodes the asset off the
 * main thread, then posts back to the main looper. There the drawable is cached before the
 * caller's callback gets it, so later calls hit unless the entry has been evicted.
 */
package com.mivorio.dev687157.app750126;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's one cache of decoded assets; a miss is decoded off the main thread.
 */
public final class BitmapCache {
    public interface BitmapCallback {
        void onBitmapLoaded(BitmapDrawable value);
    }

    private static BitmapCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so decodes run one at a time in request order. Two misses for the same
     * path before the first finishes are both decoded.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Sized in kilobytes: an eighth of the heap.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            // Weighs entries in kilobytes to match the limit: a 320x240 ARGB_8888 bitmap is 307200
            // bytes, counted as 300.
            return value.getBitmap().getByteCount() / 1024;
        }
    };

    private BitmapCache(Context context) {
        this.context = context;
    }

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity; later calls
            // ignore their argument.
            instance = new BitmapCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset at path, or null once its load has started; the
     * callback then gets it on the main thread.
     */
    public BitmapDrawable getDrawable(final String path, final BitmapCallback callback) {
        final BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = context.getAssets().open(path)) {
                    bitmap = BitmapDecoder.decodeSampled(in);
                } catch (IOException e) {
                    // On a failed open or decode, the callback is never called and nothing is
                    // cached.
                    e.printStackTrace();
                    return;
                }
                if (bitmap == null) {
                    return;
                }

                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(path, drawable);
                        callback.onBitmapLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
