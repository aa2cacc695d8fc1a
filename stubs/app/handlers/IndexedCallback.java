// Stand-in for a Firebase datatransport cursor reader (the code names it app.handlers.IndexedCallback): kind 16 reads
// (event_id, name, value) rows into the map of metadata by event id.
package app.handlers;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.eventstore.EventDatabase;

public final class IndexedCallback {

    public final Map<Long, Set<EventDatabase.MetadataEntry>> target;
    public final int kind;

    public IndexedCallback(Map<Long, Set<EventDatabase.MetadataEntry>> target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set<EventDatabase.MetadataEntry> entries = target.get(id);
            if (entries == null) {
                entries = new HashSet<>();
                target.put(id, entries);
            }
            entries.add(new EventDatabase.MetadataEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
