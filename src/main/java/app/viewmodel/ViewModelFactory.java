package app.viewmodel;

import androidx.lifecycle.n;

import kotlin.jvm.internal.Intrinsics;
import k0.h1.p;

/**
 * Factory that builds view models with the matching {@link Initializer}.
 */
public final class ViewModelFactory implements n.b {
    public final Initializer<?>[] initializers;

    /**
     * Creates a new instance of the {@link ViewModelFactory}.
     *
     * @param initializers The ViewModel initializers, they shape the factory class and receive
     * {@link CreationExtras}.
     */
    public ViewModelFactory(/* vararg */ final Initializer<?>... initializers) {
        super();
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public final p a(final Class modelClass) {
        // This one-argument form always throws, so view models can only be built through the
        // overload that takes extras.
        throw new UnsupportedOperationException(
                "Factory.create(String) is unsupported.  This Factory requires "
                        + "`CreationExtras` to be passed into `create` method.");
    }

    @Override
    public final p b(final Class modelClass, final MutableExtras extras) {
        p viewModel = null;
        // There is no early exit. When several initializers match the same class, the last one's
        // result is the one returned.
        for (final Initializer<?> i : initializers) {
            if (i.type.equals(modelClass)) {
                final Object created = i.initializer.invoke(extras);
                // only a view model result is kept; anything else counts as no result
                viewModel = created instanceof p ? (p) created : null;
            }
        }

        // Thrown both when no initializer matches and when the matching one returned a value that
        // is not a p.
        if (viewModel == null) {
            throw new IllegalArgumentException(
                    "No initializer set for given class " + modelClass.getName());
        }
        return viewModel;
    }
}
