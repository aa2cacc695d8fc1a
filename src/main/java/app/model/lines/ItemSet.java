/*
 * Keeps a list of gesture events with one pending event, an optional callback and a weight.
 * removePair deletes the pending event together with the first other event that shares its pairId,
 * and it clears the pending slot on every call, whatever the flag.
 */
package app.model.lines;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;

import app.system.ComponentFactory;
import k0.thread.StringUtils;
import app.trading.TradeComparator;

public class ItemSet {

    public static final TradeComparator pool = new TradeComparator(1);
    public transient GestureEvent pending;
    public double weight;
    public Callback handler;
    public AbstractList<GestureEvent> items = new ArrayList<>();

    public interface Callback {
        void onGesture(GestureEvent event);
    }

    public final boolean hasHandler() {
        return handler != null;
    }

    /**
     * Removes the pending event together with another event of the same pair id, then clears it
     */
    public final void removePair(boolean z) {
        GestureEvent marker = null;
        // With z false, or with no list or no pending event, nothing is removed, but pending is
        // still cleared below.
        if (z && items != null && pending != null) {
            GestureEvent marker3 = pending;
            long index = marker3.pairId;
            Iterator it = items.iterator();
            while (true) {
                if (it.hasNext()) {
                    GestureEvent marker2 = (GestureEvent) it.next();
                    // The identity check skips the pending event itself, so it is never taken as
                    // its own partner; only the first match is used.
                    if (marker2.pairId == index && marker2 != marker3) {
                        marker = marker2;
                        break;
                    }
                } else {
                    break;
                }
            }
            // List.remove(Object) drops the first element equal to pending, not necessarily the
            // same instance.
            items.remove(pending);
            if (marker != null) {
                items.remove(marker);
            }
        }
        pending = null;
    }

    @Override
    public final String toString() {
        int depth = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }
}
