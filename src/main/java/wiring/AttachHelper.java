/*
 * Static setters that assign a CacheManager's dispatcher and app storage fields, overwriting
 * whatever was there, null included.
 */
package wiring;

import app.events.Dispatcher;
import app.repo.AppStorage;

public final class AttachHelper {
    public static void setPrimaryI(
            CacheManager object,
            Dispatcher some
    ) {
        object.dispatcher = some;
    }

    public static void setSecondaryJ(
            CacheManager object,
            AppStorage some
    ) {
        object.appStorage = some;
    }
}
