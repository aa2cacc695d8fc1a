/*
 * Resolves colors, resource ids, a status bar dimen id and raw text, caching lookups in two
 * concurrent maps. colorCache holds parsed "#" colors keyed by string hash and resolved colors
 * keyed by resource id, both as Integer keys. dimenCache holds reflected ids and the status bar id
 * under string keys. Name lookups go through lookupId, which reads static int fields of a given
 * ids class by reflection, and getColumnIndex chains lookupId and getInt2 to turn a name into a
 * color.
 */
package app.push;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.aysonsoftware.trader.ats.R;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.core.MainApplication;
import app.repo.CursorReader;
import app.resources.MenuIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.TabIds;
import app.status.ErrorCode;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.types.BaseRenderer;
import app.system.ComponentFactory;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public final class ResourceManager extends BaseRenderer implements CursorReader {

    // region value
    public static final Logger2 LOG = LoggerFactory.forClass(ResourceManager.class);

    public final Logger2 metrics;
    public final MainApplication context;
    public final ConcurrentHashMap colorCache;
    public final ConcurrentHashMap dimenCache;
    // endregion

    // region constructors
    public ResourceManager(MainApplication context) {
        enabled = false;
        this.colorCache = MapUtils.newConcurrentMap(32);
        this.dimenCache = MapUtils.newConcurrentMap(256);
        this.context = context;
        this.metrics = LoggerFactory.create("resource.manager");
    }
    // endregion

    // region static methods
    public static String readStream(InputStream stream) throws IOException {
        // Reads the whole stream as UTF-8 and drops every carriage return and line feed, so lines
        // "ab" and "cd" come back as "abcd". A null stream gives an empty string, and
        // try-with-resources closes the reader and with it the stream.
        if (stream == null) {
            return "";
        }
        var builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            int i;
            char c;
            while ((i = reader.read()) != -1) {
                c = (char) i;
                if (c != '\r' && c != '\n') builder.append(c);
            }
        }
        return builder.toString();
    }
    // endregion

    // region lifecycle
    @Override
    public final void onStart() {
        // EMPTY
    }

    @Override
    public final long onTerminate(long timeout, TimeUnit timeUnit) {
        // EMPTY
        return timeout;
    }
    // endregion

    // region methods
    @Override
    public final int getColumnIndex(String item) {
        // #COLOR is parsed, other names are looked up as color resources
        if (item == null) {
            // 0 is the shared result for null, unknown names and unparsable colors.
            return 0;
        } else if (item.charAt(0) != '#') {
            // A name matching a ResourceIds field becomes its id and then a color via getInt2; an
            // id of 0 skips the color lookup.
            int id = lookupId(item, ResourceIds.class);
            return id != 0 ? getInt2(id) : 0;
        } else {
            Integer value = null;
            try {
                var map = colorCache;
                // Keyed by the string's hash, so "#FF0000" and "#ff0000" are separate entries; a
                // failed parse caches nothing and is tried again on the next call.
                var key = item.hashCode();
                value = (Integer) map.get(key);
                if (value == null) {
                    value = Color.parseColor(item);
                    map.put(key, value);
                }
            } catch (Throwable t) {
                // UNEXPECTED EXCEPTION
                metrics.log(ErrorCode.MISS, item);
                LOG.getClass();
            }
            return value != null ? value : 0;
        }
    }

    @Override
    public final int[] getIntArray2(int resId) {
        return context.getResources().getIntArray(resId);
    }

    @Override
    public final String[] getStringArray2(int resId) {
        return context.getResources().getStringArray(resId);
    }

    @SuppressLint("DiscouragedApi")
    @Override
    public final int getCount() {
        // Returns the resource id of the platform status_bar_height dimen, not its pixel size,
        // cached in dimenCache under "android_dimen_status_bar_height". getIdentifier returns 0
        // when the dimen is missing, and that 0 is cached too.
        var context = this.context;
        var prefix = "android";
        var suffix = "status_bar_height";
        var key = StringUtils.concatAll(prefix, "_", "dimen", "_", suffix);
        var map = dimenCache;
        var result = (Integer) map.get(key);
        if (result != null) {
            return result;
        }

        // GET
        try {
            result = context.getResources().getIdentifier(suffix, "dimen", prefix);
        } catch (Throwable t) {
            //  unexpected exception
            metrics.log(ErrorCode.MISS, "status_bar_height");
            LOG.getClass();
        }

        // CACHE && RESPOND
        if (result != null) {
            map.put(key, result);
        }
        return result != null ? result : 0;
    }

    @Override
    public final int getKeyIndex(String keyStr) {
        // This and the matching TabIds and StringIds lookups map a name to its id through
        // lookupId, giving 0 when the name is absent.
        return lookupId(keyStr, MenuIds.class);
    }

    @Override
    public final String getString(int id) {
        return context.getResources().getString(id);
    }

    @Override
    public final String getTextAt(int id) {
        // A missing resource or a read error is logged as FAILURE under "RAW" and yields an empty
        // string.
        try {
            var input = context.getResources().openRawResource(id);
            return readStream(input);
        } catch (Throwable t) {
            // UNEXPECTED EXCEPTION
            metrics.log(ErrorCode.FAILURE, "RAW");
            LOG.getClass();
            return "";
        }
    }

    @Override
    public final int findRowIndex(String keyword) {
        return lookupId(keyword, TabIds.class);
    }

    @Override
    public final int getNameIndex(String nameStr) {
        return lookupId(nameStr, StringIds.class);
    }

    @Override
    public final int getInt2(int resId) {
        // CACHED
        var item = resId;
        var map = colorCache;
        var result = (Integer) map.get(item);
        if (result != null) {
            return result;
        }

        // GET & CACHE
        item = resId;
        // Two threads may both fetch the color; putIfAbsent keeps the first stored value, and the
        // later thread returns that stored value.
        var ref = context.getColor(resId);
        result = (Integer) map.putIfAbsent(item, ref);

        return result != null ? result : (Integer) ref;
    }

    /**
     * Reads the static int field named item from cl by reflection, keyed in dimenCache by the
     * class name, an underscore and the name. Misses are logged as MISS and not cached, so an
     * absent name is reflected again on every call. A found field is cached even when its value is
     * 0.
     */
    public final int lookupId(String item, Class<?> cl) {
        if (item == null) {
            return 0;
        }
        var key = StringUtils.concat3(cl.getName(), "_", item);
        var map = dimenCache;
        var result = (Integer) map.get(key);
        if (result != null) {
            return result;
        }

        // LOOKUP
        try {
            var get = cl.getField(item);
            result = (Integer) get.getInt(cl);
        } catch (Throwable ignored) {
            //  unexpected exception
            metrics.log(ErrorCode.MISS, key);
            LOG.getClass();
        }

        // SUCCESSFUL ONLY
        if (result != null) {
            map.put(key, result);
        }
        return result != null ? result : 0;
    }

    @Override
    public final String toString() {
        int capacity = StringUtils.ZERO;
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final int size() {
        // Reads the app's integer resource R.integer.p.
        return context.getResources().getInteger(R.integer.p);
    }
    // endregion
}
