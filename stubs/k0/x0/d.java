// Stand-in for androidx.datastore.preferences.core.Preferences (obfuscated k0.x0.d).
package k0.x0;

/**
 * Lacks androidx Preferences' abstract get, contains and asMap.
 */
public abstract class d {
    /** Preferences.Key */
    public static final class a<T> {
        public final String name;

        public a(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a && ((a<?>) other).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }
}
