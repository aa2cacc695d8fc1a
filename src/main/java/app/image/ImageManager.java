/*
 * Holds bitmaps for resources identified by a type and a numeric id, and fetches them over HTTP.
 * enqueueDownloads starts one call per link, each completed by an ImageDownloadCallback that
 * passes the decoded bitmap back to putImage. putImage stores it in the CacheManager's image map
 * and writes it compressed to the disk LRU cache. getImage reads the same key back, checking the
 * TwoKeyCache first, then the image map, then the disk. Collaborators come from AppRegistry at
 * construction, but the memory cache exists only after onStart.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import app.cache.TwoKeyCache;
import app.collect.ObjectList;
import app.config2.Analytics;
import app.component.AppComponents;
import app.component.AppRegistry;
import app.events.Dispatcher;
import app.model6.ResourceLink;
import app.order.ResourceType;
import app.repo.AppStorage;
import app.repo.CursorReader;
import app.stats.Operation;
import app.system.ComponentFactory;
import k0.thread.ExceptionUtils;
import k0.thread.StringUtils;
import app.time.DateFormats;
import app.types.BaseRenderer;
import wiring.CacheManager;
import com.jakewharton.disklrucache.DiskLruCache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.concurrent.Promise;

public final class ImageManager extends BaseRenderer {

    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ImageManager.class);

    public final BitmapFactory.Options decodeOptions;

    /**
     * Created in onStart; getImage dereferences it without a check, so getImage must not run
     * before onStart.
     */
    public TwoKeyCache<ResourceType, Long, Bitmap> memoryCache;

    protected CursorReader scheduler;

    /**
     * Read by ImageDownloadCallback after each stored download; null means no change signal is
     * sent.
     */
    protected Dispatcher listener;

    protected OkHttpClient httpClient;

    protected CacheManager diskCache;

    protected AppStorage settings;

    public final String tag;

    public final Logger2 metrics;

    public ImageManager() {
        final AppComponents ctx = AppRegistry.components;
        this.decodeOptions = new BitmapFactory.Options();
        this.scheduler = ctx.resourceReader.get();
        this.listener = ctx.dispatcher.get();
        this.httpClient = ctx.httpClient.get();
        this.diskCache = ctx.cacheManager.get();
        this.settings = ctx.appStorage.get();
        this.enabled = false;
        this.tag = "image.manager";
        this.metrics = LoggerFactory.get(tag);
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    @Override
    public void onStart() {
        memoryCache = new TwoKeyCache<>();
    }

    @Override
    public long onTerminate(final long millis, final TimeUnit unit) {
        // Returns the given amount unchanged; nothing here waits or releases resources.
        return millis;
    }

    /**
     * Writes a non-null bitmap to two places under one key, the image map and the disk LRU entry,
     * and logs and swallows any failure; a null bitmap is ignored entirely.
     */
    public void putImage(final ResourceType type, final long id, final Bitmap bitmap) {
        if (bitmap != null) {
            final CacheManager cache = this.diskCache;
            final long start = System.nanoTime();
            // The key joins the result of toLowerCaseOrNull on the type name, the id and the
            // type's extension with underscores, so id 42 with extension png ends in _42_png;
            // getImage builds the identical key.
            final String key = StringUtils.concatAll(
                    StringUtils.toLowerCaseOrNull(type.name()), "_", String.valueOf(id), "_", type.extension);
            cache.images.put(key, bitmap);
            // JPEG is the default; the checks below switch to PNG or WEBP only when the extension
            // is exactly png or webp, compared case-sensitively.
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            final boolean verbose = cache.verbose;
            OutputStream stream = null;
            try {
                final DiskLruCache diskLru = (DiskLruCache) cache.caches.get(CacheManager.CacheType.IMAGE);
                if (type.extension.equals("png")) {
                    format = Bitmap.CompressFormat.PNG;
                }
                if (type.extension.equals("webp")) {
                    format = Bitmap.CompressFormat.WEBP;
                }
                final DiskLruCache.Editor editor;
                if (diskLru != null) {
                    editor = diskLru.edit(key);
                } else {
                    editor = null;
                }
                // DiskLruCache.edit returns null while another edit of the same key is open, and
                // diskLru is null when no image cache is registered; either way only the map put
                // above takes effect.
                if (editor == null) {
                    return;
                }
                try {
                    stream = editor.newOutputStream(0);
                    // Quality 100 is passed for every format, and PNG ignores the quality value.
                    bitmap.compress(format, 100, stream);
                    // commit the edit, or drop the entry when writing reported errors
                    editor.commit();
                } catch (final Throwable t) {
                    // Aborting discards the half-written entry; rethrowing lets the outer catch
                    // log the failure.
                    editor.abortUnlessCommitted();
                    throw t;
                }
                final long elapsed = System.nanoTime() - start;
                cache.metrics.record(Operation.PUT, "image", elapsed);
                if (verbose) {
                    DateFormats.formatDuration(elapsed);
                }
            } catch (final Throwable e) {
                Analytics.logInfo(cache.tag, "putImage: " + ExceptionUtils.rootMessage(e));
                final long elapsed = System.nanoTime() - start;
                DateFormats.formatDuration(elapsed);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (final Throwable ignored) {
                    }
                }
            }
        }
    }

    /**
     * Checks three tiers in order and returns the first non-null hit, or null when every tier
     * misses or the disk read fails.
     */
    public Bitmap getImage(final ResourceType type, final long id) {
        final Bitmap existing = memoryCache.get(type, id);
        if (existing != null) return existing;
        final CacheManager cache = this.diskCache;
        final BitmapFactory.Options options = cache.decodeOptions;
        final String key = StringUtils.concatAll(
                StringUtils.toLowerCaseOrNull(type.name()), "_", String.valueOf(id), "_", type.extension);
        final boolean verbose = cache.verbose;
        // A hit here or in the memory cache returns without touching the disk or recording a GET
        // metric.
        Bitmap cached = cache.images.get(key);
        if (cached != null) {
            return cached;
        }
        final long start = System.nanoTime();
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = ((DiskLruCache) cache.caches.get(CacheManager.CacheType.IMAGE)).get(key);
            if (snapshot != null) {
                // Disk hits are decoded with the CacheManager's options and are not copied into
                // the faster tiers.
                cached = BitmapFactory.decodeStream(snapshot.getInputStream(0), null, options);
            }
            final long elapsed = System.nanoTime() - start;
            cache.metrics.record(Operation.GET, "image", elapsed);
            if (verbose) {
                DateFormats.formatDuration(elapsed);
            }
        } catch (final Throwable e) {
            Analytics.logInfo(cache.tag, "getImage: " + ExceptionUtils.rootMessage(e));
            final long elapsed = System.nanoTime() - start;
            DateFormats.formatDuration(elapsed);
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (final Throwable ignored) {
                }
            }
        }
        return cached;
    }

    /**
     * Returns one promise per input link in the same order; an empty input gives an empty list and
     * sends no calls.
     */
    public ObjectList enqueueDownloads(final ObjectList images) {
        final int size = images.size();
        final ObjectList promises = new ObjectList<>(size);
        for (final ResourceLink image : (ObjectList<ResourceLink>) images) {
            final Request.Builder requestBuilder = new Request.Builder();
            final Promise bitmapFuture = new Promise<>();
            promises.add(bitmapFuture);
            final String endpoint = image.getUrl();
            final HttpUrl url = HttpUrl.parse(endpoint);
            // HttpUrl.parse returns null for text it cannot read as an http or https URL; that
            // link's promise resolves with null at once rather than being rejected, and no request
            // is sent.
            if (url == null) {
                bitmapFuture.resolve(null);
                final String cause = "url: ".concat(endpoint);
                Analytics.logInfo(tag, cause);
                continue;
            }
            requestBuilder.addHeader("X-API-TOKEN", "false");
            requestBuilder.addHeader("_pending", "false");
            final OkHttpClient client = this.httpClient;
            requestBuilder.url(url);
            final Request request = requestBuilder.build();
            client.newCall(request).enqueue(
                    new ImageDownloadCallback(this, image, bitmapFuture));
        }
        return promises;
    }

    @Override
    public String toString() {
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }
}
