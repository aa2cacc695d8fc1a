package app.viewmodel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import k0.h1.p;

/**
 * Set up a {@link Class class} as part of the view model factory.
 * @param <T> type of the ViewModel
 */
public final class Initializer<T extends p> {
    /**
     * ViewModelFactory matches this with equals against the requested class, so a subclass of type
     * never matches.
     */
    public final Class<T> type;
    public final Function1<CreationExtras, T> initializer;

    /**
     * Set up a {@link Class class} as part of the view model factory.
     * @param type {@link Class class} for the ViewModel
     * @param initializer Initializer block responsible for building the ViewModel
     */
    public Initializer(final Class<T> type, final Function1<? super CreationExtras, ? extends T> initializer) {
        super();
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.type = type;
        // Unchecked cast that narrows the wildcard parameter types to the stored field type; the
        // compiler does not verify it.
        this.initializer = (Function1<CreationExtras, T>)initializer;
    }

}
