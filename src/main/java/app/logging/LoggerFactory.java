/*
 * Keeps one Logger2 per name in a shared concurrent map and builds an EventTracker the first time
 * a name is asked for. Class lookups key on Class.getName(), and every alias funnels into
 * get(String).
 */
package app.logging;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

import app.stats.EventTracker;

/** Hands out one {@link Logger2} per name; the callers ask for it under several verbs. */
public final class LoggerFactory {

    /**
     * The map is public, so anything put into it directly is what get returns for that name.
     */
    public static final ConcurrentHashMap<String, Logger2> loggers = new ConcurrentHashMap<>();

    private LoggerFactory() {
    }

    @NonNull
    public static Logger2 get(@NonNull String name) {
        // The plain lookup comes first so that a cached name costs no new tracker.
        Logger2 logger = loggers.get(name);
        if (logger == null) {
            Logger2 created = new EventTracker(name);
            // Two threads racing on a new name may each build a tracker, but putIfAbsent stores
            // only the first, and both callers return that one.
            Logger2 existing = loggers.putIfAbsent(name, created);
            logger = existing != null ? existing : created;
        }
        return logger;
    }

    @NonNull
    public static Logger2 get(@NonNull Class<?> type) {
        return get(type.getName());
    }

    @NonNull
    public static Logger2 getLogger(@NonNull String name) { return get(name); }

    @NonNull
    public static Logger2 getLogger(@NonNull Class<?> type) { return get(type); }

    @NonNull
    public static Logger2 getLog(@NonNull Class<?> type) { return get(type); }

    @NonNull
    public static Logger2 forClass(@NonNull Class<?> type) { return get(type); }

    @NonNull
    public static Logger2 create(@NonNull String name) { return get(name); }

    @NonNull
    public static Logger2 create(@NonNull Class<?> type) { return get(type); }

    @NonNull
    public static Logger2 forTag(@NonNull String tag) { return get(tag); }

    @NonNull
    public static Logger2 forName(@NonNull String name) { return get(name); }
}
