// Stand-in for Firebase datatransport's SQLiteEventStore (obfuscated k0.ua.o): its encoding, metadata and function types.
package k0.ua;

public class o {

    /** the payload encoding */
    public static final k0.ka.b f = new k0.ka.b("proto");

    /** Function */
    public interface a {
        Object apply(Object input);
    }

    /** event metadata: a key and a value */
    public static class b {
        public final String key, value;

        public b(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
