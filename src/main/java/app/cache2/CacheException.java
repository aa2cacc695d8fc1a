/*
 * Thrown by Cache.register on a duplicate name; catchable as ScheduledCacheException, with
 * optional message and cause.
 */
package app.cache2;

import app.scheduler.ScheduledCacheException;

public class CacheException extends ScheduledCacheException {
    public CacheException() {
        super((String) null, (Throwable) null);
    }
    public CacheException(String str, Throwable th) {
        super(str, th);
    }

}
