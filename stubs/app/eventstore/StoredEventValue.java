// Stand-in for Firebase datatransport's AutoValue_PersistedEvent (the code names it app.eventstore.StoredEventValue).
package app.eventstore;

import app.telemetry.EventContext;
import app.telemetry.EventData;

public final class StoredEventValue extends StoredEvent {

    public StoredEventValue(long id, EventContext context, EventData event) {
        super(id, context, event);
    }
}
