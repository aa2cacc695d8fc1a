/*
 * Stores surrounding text and selection bounds in an EditorInfo's extras under androidx key names,
 * and provides a helper that passes sub-text to the platform setter.
 */
package inputmethod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoCompat {
    /**
     * A shared empty String array.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    @Deprecated
    public EditorInfoCompat() {
    }

    public static void setSurroundingText(
            EditorInfo editorInfo,
            CharSequence sequence,
            int selectionHead,
            int selectionTail
    ) {
        // extras is created when missing so the put calls below have a bundle to write to.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a SpannableStringBuilder; null text stores null under the key.
        SpannableStringBuilder ssb = sequence != null
                ? new SpannableStringBuilder(sequence)
                : null;
        editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                ssb
        );
        editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
                selectionHead
        );
        editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
                selectionTail
        );
    }

    public static class SurroundingSubTextApi {
        private SurroundingSubTextApi() {
        }

        public static void setSurroundingSubText(
                EditorInfo editorInfo,
                CharSequence sequence
        ) {
            // Calls the platform setInitialSurroundingSubText, which exists from API 30; offset 0
            // means the given text is treated as starting at the beginning of the editor content.
            editorInfo.setInitialSurroundingSubText(sequence, 0);
        }
    }
}
