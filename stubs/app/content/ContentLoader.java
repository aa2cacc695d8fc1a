// Stand-in for the Gservices key/value content loader (the code names it app.content.ContentLoader).
package app.content;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * A key/value table behind a content provider, read by CursorMapCallback.loadCursorMap.
 */
public final class ContentLoader {
    public static final String[] COLUMNS = {"key", "value"};

    public final ContentResolver resolver;
    public final Uri uri;

    public ContentLoader(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }
}
