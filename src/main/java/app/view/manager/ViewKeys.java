/*
 * Interns screen keys so that each name maps to one shared ViewKey held in a concurrent map, and
 * predefines three keys. ViewKey hashes and compares by name, so keys made outside intern still
 * match.
 */
package app.view.manager;

import java.util.concurrent.ConcurrentHashMap;

import app.order.api.Screen;
import k0.thread.MapUtils;

public final class ViewKeys {
    /**
     * This must stay above the key constants. Static fields initialize in text order, and
     * otherwise intern would meet a null cache.
     */
    public static final ConcurrentHashMap cache = MapUtils.newConcurrentMap(256);
    public static final Screen.Named deposit = ViewKeys.intern("view.cms.deposit");
    public static final Screen.Named withdraw = ViewKeys.intern("view.cms.withdraw");
    public static final Screen.Named forgotPassword = ViewKeys.intern("view.cms.forgot_password");

    public static Screen.Named intern(final String key) {
        Screen.Named cached = (Screen.Named) cache.get(key);
        if (cached != null) return cached;
        Screen.Named next = new ViewKey(key);
        // Another thread may have stored the name since the get. putIfAbsent returns that earlier
        // key, so both callers get one object. A null key throws, since ConcurrentHashMap rejects
        // null.
        Screen.Named previous = (Screen.Named) cache.putIfAbsent(key, next);
        return previous != null ? previous : next;
    }


    public static final class ViewKey implements Screen.Named {
        public final String name;

        public ViewKey(final String name) {
            this.name = name;
        }


        @Override
        public String getName() {
            return name;
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (other == null) return false;
            if (!(other instanceof ViewKey)) return false;
            return name.equals(((ViewKey) other).name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
