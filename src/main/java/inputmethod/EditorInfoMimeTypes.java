/*
 * Writes the accepted content MIME types directly into the platform EditorInfo field, storing the
 * given array unchanged.
 */
package inputmethod;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoMimeTypes {
    public static void setContentMimeTypes(
            EditorInfo editorInfo,
            String[] contentMimeTypes
    ) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
