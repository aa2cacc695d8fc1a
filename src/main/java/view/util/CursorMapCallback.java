/*
 * Uses one held object in one of two ways. As a Retrofit callback, it resumes a Kotlin
 * continuation with the response or the failure. As a loader, it turns a ContentLoader's query
 * rows into a key/value map. Whatever callable holds decides which use works, and the other use
 * throws ClassCastException.
 */
package view.util;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import android.util.ArrayMap;
import app.content.ContentLoader;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resumes the held continuation with call results, or loads a key/value map
 * from the held content loader.
 */
public final class CursorMapCallback implements Callback {

	public CursorMapCallback(Object callable) {
		this.callable = callable;
	}

	public CursorMapCallback() {}
		
	/**
	 * Assumes callable is a Continuation. Errors resume it wrapped by createFailure, and responses
	 * resume it unchanged.
	 */
	@Override
  public void onFailure(Call call, Throwable error) {
		((Continuation) this.callable).resumeWith(ResultKt.createFailure(error));
	}
  
  @Override
  public void onResponse(Call call, Response response) {
		((Continuation) this.callable).resumeWith(response);
	}
	
	public Object loadCursorMap() {
		ContentLoader owner = (ContentLoader) this.callable;
    // A null cursor yields an empty immutable map and leaves nothing to close.
    Cursor      cursor = owner.resolver.query(owner.uri, ContentLoader.COLUMNS, null, null, null);

    if (cursor == null) {
      return Collections.emptyMap();
    }

    Map   map;

    try {
      String key;
      String value;
      int   size = cursor.getCount();

      if (size == 0) {
        map = Collections.emptyMap();
      } else {
        // Up to 256 rows go into an ArrayMap; larger counts use a HashMap sized to the count with
        // load factor 1, so filling it never triggers a resize.
        if (size <= 256) {
          map = new ArrayMap<>(size);
        } else {
          map = new HashMap(size, 1.0F);
        }

        // Column 0 is the key and column 1 the value; a repeated key keeps the value of the later
        // row.
        while (cursor.moveToNext()) {
          key   = cursor.getString(0);
          value = cursor.getString(1);
          map.put(key, value);
        }
      }
    } finally {
      // The cursor is closed in finally, so a failing read still releases it.
      cursor.close();
    }

    return map;
	}
	
	public Object callable;
}
