// Stand-in for a library's file store of unsent reports (the code names it app.store.KeyedStorage): the directory it keeps them in.
package app.store;

import android.content.Context;

import java.io.File;

public final class KeyedStorage {

    public final File directory;

    public KeyedStorage(Context context, String path) {
        directory = new File(context.getFilesDir(), path);
    }
}
