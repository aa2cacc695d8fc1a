package app.viewmodel;

import java.util.LinkedHashMap;

/**
 * Extras handed to the initializers of a {@link ViewModelFactory} when a view model is created.
 */
public abstract class CreationExtras {

    /**
     * Kept in insertion order; MutableExtras copies these entries in that same order, and a
     * repeated key keeps its first position.
     */
    public final LinkedHashMap<Key<?>, Object> entries;

    /**
     * Keys, or identifiers with type information, for values stored in {@link CreationExtras}.
     *
     * @param <T> A generic type for the values this key stores
     */
    public interface Key<T> {}

    public CreationExtras() {
        entries = new LinkedHashMap<>();
    }

    /**
     * A {@link CreationExtras} with no extras, for developers that do not need extra
     * information.
     */
    public static final class Empty extends CreationExtras {
        /**
         * The single shared instance; the private constructor stops other code from creating more.
         */
        public static final Empty INSTANCE = new Empty();
        private Empty() {}
    }
}
