// Stand-in for Firebase datatransport's EventStoreConfig (the code names it app.eventstore.StoreConfig).
package app.eventstore;

public final class StoreConfig {

    public final int batchSize;

    public StoreConfig(int batchSize) {
        this.batchSize = batchSize;
    }

    public int batchSize() {
        return batchSize;
    }
}
