/*
 * Holds view model initializers in an ArrayList that starts empty and keeps insertion order.
 */
package app.viewmodel;

import java.util.ArrayList;

/** List of ViewModel {@link Initializer}s. */
public final class InitializerList {
    public final ArrayList<Initializer<?>> items;

    public InitializerList() {
        super();
        items = new ArrayList<>();
    }
}
