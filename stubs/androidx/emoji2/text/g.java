// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig (obfuscated g), for its metadata loader.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public final class g {
    /** FontRequestMetadataLoader: d_3 = lock, f = executor */
    public abstract static class b implements d.h {
        public final Object d_3 = new Object();
        public Executor f;
    }
}
