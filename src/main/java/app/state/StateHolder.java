/*
 * Holds one process-wide concurrent map in a static field, plus a plain, unsynchronized int count
 * per instance.
 */
package app.state;

import java.util.concurrent.ConcurrentHashMap;

import k0.thread.MapUtils;

public final class StateHolder {
    public static final ConcurrentHashMap cache = MapUtils.newConcurrentMap(16);

    public int count;
}
