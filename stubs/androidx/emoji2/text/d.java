// Stand-in for androidx.emoji2.text.EmojiCompat (obfuscated d), for its loader types.
package androidx.emoji2.text;

public final class d {
    /** MetadataRepoLoaderCallback: a = onFailed */
    public abstract static class i {
        public abstract void a(Throwable throwable);
    }

    /** MetadataRepoLoader: a = load */
    public interface h {
        void a(i callback);
    }

    /** Config: a = its metadata loader */
    public static class c {
        public final h a;

        public c(h loader) {
            this.a = loader;
        }
    }
}
