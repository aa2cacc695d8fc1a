/*
 * Links one listener component to a DepthGroup and forwards depth events to it. subscribe clears
 * subscriptionId and registers with the group. detach and dispose both clear subscriptionId and
 * leave the group; dispose also lets the group drop its source subscription once it empties. reset
 * additionally forgets the group. isActive only reports whether subscriptionId is set.
 */
package trading.event;

import app.data.ComponentBase;
import app.types.Factory;

public class DepthSubscriber implements DepthListener, Factory {

    public volatile Long subscriptionId;

    public volatile DepthGroup group;

    public volatile ComponentBase listener;


    public final boolean isActive() {
        return subscriptionId != null;
    }

    public synchronized final void detach() {
        this.subscriptionId = null;
        final DepthGroup g = group;
        if (g != null) g.removeListener(this, false);
    }

    public synchronized final void dispose() {
        this.subscriptionId = null;
        final DepthGroup g = group;
        if (g != null) g.removeListener(this, true);
    }

    public synchronized final void reset() {
        this.subscriptionId = null;
        final DepthGroup g = group;
        if (g == null) return;
        this.group = null;
        g.removeListener(this, true);
    }

    public synchronized final void subscribe(DepthGroup g) {
        this.subscriptionId = null;
        this.group = g;
        if (g != null) g.addListener(this);
    }

    @Override
    public final Object create() {
        return this;
    }

    @Override
    public final void onDepth(DepthResponse depth) {
        final ComponentBase r = listener;
        // The listener must also implement DepthListener, otherwise this cast throws
        // ClassCastException.
        if (r != null) ((DepthListener) r).onDepth(depth);
    }

}
