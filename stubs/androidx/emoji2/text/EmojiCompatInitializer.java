// Stand-in for androidx.emoji2.text.EmojiCompatInitializer, for its metadata load task.
package androidx.emoji2.text;

import android.content.Context;

public final class EmojiCompatInitializer {
    /** the load task: a = the context */
    public static final class b {
        public final Context a;

        public b(Context context) {
            this.a = context.getApplicationContext();
        }
    }
}
