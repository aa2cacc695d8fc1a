// Stand-in for Firebase datatransport's PersistedEvent (the code names it app.eventstore.StoredEvent): a stored event.
package app.eventstore;

import app.telemetry.EventContext;
import app.telemetry.EventData;

public class StoredEvent {

    public final long id;
    public final EventContext context;
    public final EventData event;

    public StoredEvent(long id, EventContext context, EventData event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    public long id() {
        return id;
    }

    public EventContext context() {
        return context;
    }

    public EventData event() {
        return event;
    }
}
