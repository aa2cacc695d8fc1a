// Stand-in for androidx.core.content.FileProvider: content:// uris for app files, served back by the provider.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {
    /** the path strategy: files anywhere under the root, named by their absolute path */
    public static final class SimplePathStrategy {
        final String authority;

        SimplePathStrategy(String authority) {
            this.authority = authority;
        }

        /** getUriForFile */
        public final Uri b(File file) {
            return new Uri.Builder().scheme("content").authority(authority).encodedPath("/root" + Uri.encode(file.getAbsolutePath(), "/")).build();
        }

        File file(Uri uri) {
            return new File(uri.getPath().substring("/root".length()));
        }
    }

    /** getPathStrategy */
    public static SimplePathStrategy c(Context context, String authority) {
        // No provider meta-data is read and no root is checked, so any file maps to a uri; the
        // library builds its paths from XML and throws IllegalArgumentException outside them.
        return new SimplePathStrategy(authority);
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return c(context, authority).b(file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(c(getContext(), uri.getAuthority()).file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String type = dot < 0 ? null : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Always null here; the library answers with a cursor of the file's display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return c(getContext(), uri.getAuthority()).file(uri).delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
