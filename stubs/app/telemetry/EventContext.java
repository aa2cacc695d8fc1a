// Stand-in for Firebase datatransport's TransportContext (the code names it app.telemetry.EventContext): backend and priority.
package app.telemetry;

import app.transport.SendPriority;

public final class EventContext {

    public final String backend;
    public final SendPriority priority;

    public EventContext(String backend, SendPriority priority) {
        this.backend = backend;
        this.priority = priority;
    }

    public SendPriority priority() {
        return priority;
    }

    public EventContext withPriority(SendPriority other) {
        return new EventContext(backend, other);
    }
}
