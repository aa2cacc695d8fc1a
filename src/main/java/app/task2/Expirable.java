/*
 * Identifies something by a fixed id and a volatile valid flag. matches requires both an equal id
 * and valid set; invalidate clears the flag, and the volatile field makes that visible to other
 * threads.
 */
package app.task2;

import k0.thread.Comparisons;

public abstract class Expirable {
    public final long id;
    public volatile boolean valid;
    public final Comparisons.DescendingLongComparator guard = new Comparisons.DescendingLongComparator();

    public Expirable(long id) {
        this.id = id;
    }

    public final void invalidate() {
        this.valid = false;
    }

    public final boolean matches(long value) {
        System.currentTimeMillis();
        return this.id == value && this.valid;
    }

    public final void touch() {
        System.currentTimeMillis();
    }

    public Expirable(long id, int mode) {
        this.id = id;
    }
}
