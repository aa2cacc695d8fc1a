// Stand-in for Firebase datatransport's Uploader (the code names it app.transport.BatchUploader): nothing leaves this device,
// so sent batches are only dropped from the store.
package app.transport;

import app.eventstore.EventDatabase;

public final class BatchUploader {

    public final EventDatabase store;
    /** the client health metrics store: the event store itself */
    public final EventDatabase metrics;

    public BatchUploader(EventDatabase store) {
        this.store = store;
        this.metrics = store;
    }
}
