// Stand-in for Firebase datatransport's TransportContext (obfuscated k0.na.o): the priority of a send.
package k0.na;

import app.transport.SendPriority;

public class o {

    public final SendPriority priority;

    public o() {
        this(SendPriority.DEFAULT);
    }

    public o(SendPriority priority) {
        this.priority = priority;
    }

    /** withPriority */
    public o withPriority(SendPriority priority) {
        return new o(priority);
    }
}
