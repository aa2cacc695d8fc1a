/*
 * Base for events that carry a context id (compared by Deferred.isCurrent) and a snapshot flag.
 * isEvent holds only when first is LifecycleEvent.EVENT and the first extra argument is an
 * AccountResponse.
 */
package app.task2;

import app.state.LifecycleEvent;
import k0.thread.ArrayUtils;
import trading.event.AccountResponse;

public abstract class Event {
    protected long context;
    protected boolean snapshot;

    public final long getContext() {
        return context;
    }

    public final boolean isSnapshot() {
        return snapshot;
    }

    public static boolean isEvent(Object first, Object... rest) {
        // With no extra arguments this is null and the instanceof check fails.
        Object object = ArrayUtils.getOrDefault(rest, 0, null);
        return first == LifecycleEvent.EVENT && object instanceof AccountResponse;
    }
}
