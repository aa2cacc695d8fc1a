/*
 * Receives each ReferenceData result pushed to it through deliver.
 */
package app.marketdata;

public interface MessageSink {

    void deliver(final ReferenceData result);
}
