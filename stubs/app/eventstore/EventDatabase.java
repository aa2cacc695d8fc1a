// Stand-in for Firebase datatransport's SQLiteEventStore (the code names it app.eventstore.EventDatabase): events kept in
// the tables "events" (_id, backend_name, priority) and "event_metadata" (event_id, name, value) of a local database.
package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.handlers.IndexedCallback;
import app.metrics.EventDrop;
import app.telemetry.EventContext;
import app.telemetry.EventData;
import app.transport.Response;

public final class EventDatabase {

    public final StoreConfig config;
    public final SQLiteDatabase db;

    public EventDatabase(SQLiteDatabase db, StoreConfig config) {
        this.db = db;
        this.config = config;
    }

    /** Runs a read over the database. */
    public interface Query {
        Object apply(Object db);
    }

    public static final class MetadataEntry {
        public final String name;
        public final String value;

        public MetadataEntry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /** Up to limit events of the context's backend and priority, oldest first. */
    public ArrayList<StoredEvent> loadEvents(SQLiteDatabase db, EventContext context, int limit) {
        ArrayList<StoredEvent> events = new ArrayList<>();
        Cursor cursor = db.query("events", new String[] {"_id"}, "backend_name = ? and priority = ?",
                new String[] {context.backend, String.valueOf(context.priority().ordinal())}, null, null, null,
                String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                events.add(new StoredEvent(cursor.getLong(0), context, new EventData(new HashMap<>())));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public static Object readCursor(Cursor cursor, IndexedCallback callback) {
        try {
            return callback.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** When the backend next accepts a send (millis), and dropped-event counts per "source/cause" (client health metrics). */
    public volatile long nextCallTime;
    public final HashMap<String, Integer> dropped = new HashMap<>();

    /** Records a backend's answer: the time of the next send. */
    public Object load(Response response) {
        nextCallTime = System.currentTimeMillis() + response.nextRequestWaitMillis;
        return null;
    }

    public synchronized void recordDropped(int count, String logSource, EventDrop.Cause cause) {
        String key = logSource + "/" + cause;
        Integer old = dropped.get(key);
        dropped.put(key, (old == null ? 0 : old) + count);
    }

    /** Drops events once they are sent. */
    public void handle(List<StoredEvent> events) {
        for (StoredEvent event : events) {
            db.delete("events", "_id = ?", new String[] {String.valueOf(event.id())});
            db.delete("event_metadata", "event_id = ?", new String[] {String.valueOf(event.id())});
        }
    }
}
