/*
 * Describes the bundled view catalog that ViewManager.onStart reads from JSON: a list of entries,
 * each an id with a map of string settings. It also owns the process-wide two-key settings table,
 * keyed by screen key and then by setting name, which ViewManager uses as its configCache.
 * Finally, it supplies the default flags given to web-backed controllers.
 */
package app.view.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.TwoKeyCache;
import app.system.ComponentFactory;
import app.order.api.Screen;
import k0.thread.CopyUtils;
import k0.thread.MapUtils;
import app.types.Factory;

public class ViewCatalog implements Factory {
    /**
     * The table is static, so every ViewManager reads and writes this one table.
     */
    public static final TwoKeyCache<Screen.Named, String, Object> cache = new TwoKeyCache<>(256);
    private List<ViewEntry> entries; // = a list of views

    /**
     * Builds a new map on each call, holding eight flags that are all false. instantiate2 copies
     * it into a controller's properties, so changes to one result never reach another.
     */
    public static HashMap defaults() {
        HashMap map = MapUtils.newHashMap(9);
        Boolean defaultValue = false;
        map.put("ping_on_create",
                defaultValue);
        map.put("ping_on_refresh",
                defaultValue);
        map.put("recover_on_create",
                defaultValue);
        map.put("recover_on_refresh",
                defaultValue);
        map.put("recover_on_restart",
                defaultValue);
        map.put("show_progress_on_create",
                defaultValue);
        map.put("show_progress_on_refresh",
                defaultValue);
        map.put("show_progress_on_restart",
                defaultValue);
        return map;
    }

    public final List<ViewEntry> getEntries() {
        return entries;
    }

    @Override
    public final Object create() {
        ViewCatalog copy = new ViewCatalog();
        copy.entries = CopyUtils.copyList(this.entries);
        return copy;
    }

    public static class ViewEntry implements Factory {
        private String id;
        /**
         * Gson fills this through reflection, since there are no setters. ViewManager.onStart
         * converts the keys "class", "provider" and "attributes" and keeps any other key as text.
         */
        private Map<String, String> configs;

        public final Map<String, String> getConfigs() {
            return configs;
        }

        public final String getId() {
            return id;
        }

        @Override
        public final Object create() {
            ViewEntry copy = new ViewEntry();
            copy.id = this.id;
            copy.configs = MapUtils.copyOf(this.configs);
            return copy;
        }

        @Override
        public final String toString() {
            return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");        }
    }
}
