package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class MutableExtras extends CreationExtras {
    /**
     * Creates a {@link MutableExtras} without any extras.
     */
    public MutableExtras() {
        // Starts from the shared Empty instance, so the new map holds whatever Empty's entries
        // hold at this moment.
        this(CreationExtras.Empty.INSTANCE);
    }


    /**
     * Returns a {@link MutableExtras} modifiable copy of {@code initialExtras}
     *
     * @param initialExtras initial state of extras in the builder
     */
    public MutableExtras(final CreationExtras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // Copies the mappings into this object's own map, so later puts leave initialExtras
        // unchanged; the values themselves are shared.
        entries.putAll(initialExtras.entries);
    }

    /**
     * Set a value using a {@code key}
     */
    public final <T> void put(final Key<T> key, final T t) {
        Intrinsics.checkNotNullParameter(key, "key");
        entries.put(key, t);
    }
}
