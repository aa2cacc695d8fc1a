/*
 * Opens one DiskLruCache per CacheType on start and keeps it in caches by type. On terminate it
 * closes each store and empties the map. A type whose store failed to open is logged and left out
 * of the map.
 */
package wiring;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.events.Dispatcher;
import app.logging.Logger2;
import app.repo.AppStorage;
import app.types.BaseRenderer;

/**
 * The app's caches: bitmaps in memory by key, and one disk store per {@link CacheType} under the
 * storage's cache directory, opened on start and closed on stop.
 */
public final class CacheManager extends BaseRenderer {

    public enum CacheType {
        IMAGE
    }

    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes, the size limit of each disk store.
     */
    public static final long DISK_BYTES = 20L * 1024 * 1024;

    public Dispatcher dispatcher;
    public AppStorage appStorage;
    public BitmapFactory.Options decodeOptions;
    public String tag;
    public Logger2 metrics;
    public boolean verbose;
    public Map<String, Bitmap> images;
    public Map<CacheType, DiskLruCache> caches;

    @Override
    public void onStart() {
        for (CacheType type : CacheType.values()) {
            // Each type gets its own subdirectory of the cache dir, named in lower case, e.g.
            // IMAGE gives "image".
            File dir = new File(appStorage.getCacheDir(), type.name().toLowerCase());
            try {
                // Application version 1 and one value per entry.
                caches.put(type, DiskLruCache.open(dir, 1, 1, DISK_BYTES));
            } catch (IOException e) {
                // The type stays absent from caches, so a get for it returns null.
                android.util.Log.w(tag, "disk cache " + dir, e);
            }
        }
    }

    @Override
    public long onTerminate(long timeout, TimeUnit unit) {
        for (DiskLruCache cache : caches.values()) {
            try {
                // A failed close is swallowed so the remaining stores still get closed.
                cache.close();
            } catch (IOException ignored) {
            }
        }
        // Emptied so a later onStart puts freshly opened stores in.
        caches.clear();
        return timeout;
    }
}
