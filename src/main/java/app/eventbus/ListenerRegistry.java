/*
 * Fans one request out to every registered listener in list order. Iteration runs over a snapshot
 * of the copy-on-write list, so listeners added or removed during delivery do not affect the
 * current pass.
 */
package app.eventbus;

import app.config2.Analytics;
import app.events.Request;
import app.events.Request.Listener;

import java.util.concurrent.CopyOnWriteArrayList;

import java.util.Objects;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public class ListenerRegistry implements Listener {

    public static final Logger2 log = LoggerFactory.forClass(ListenerRegistry.class);

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public final Logger2 listenerLog = LoggerFactory.create("event.bus.listeners");

    @Override
    public final void onChanged(Request req) {
        for (final Listener l : listeners) {
            try {
                l.onChanged(req);
            } catch (Throwable rx) {
                // A failing listener does not stop delivery to the others
                Analytics.logException("event.bus.listeners", "onEvent(" + req + ")", rx);
                Objects.toString(req);
                Objects.toString(l);
            }
        }
    }
}
