// Stand-in for androidx.emoji2.text.DefaultEmojiCompatConfig (obfuscated a).
package androidx.emoji2.text;

import android.content.Context;

public final class a {
    /** create: no downloadable emoji font is served here, so there is no config */
    public static d.c a(Context context) {
        return null;
    }
}
