// Stand-in for Firebase datatransport's EventInternal (the code names it app.telemetry.EventData): an event's metadata.
package app.telemetry;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only metadata; EventInternal also carries transport name, payload and event times.
 */
public final class EventData {

    public final Map<String, String> metadata;

    public EventData(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public Builder toBuilder() {
        return new Builder(new HashMap<>(metadata));
    }

    public static final class Builder {
        public final Map<String, String> metadata;

        public Builder(Map<String, String> metadata) {
            this.metadata = metadata;
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public EventData build() {
            return new EventData(metadata);
        }
    }
}
