/*
 * A Runnable that opens the view for key under parent with no request. It completes the promise in
 * finally, so anyone waiting on it is released whether openView returns a screen, returns null or
 * throws.
 */
package app.view.manager;

import app.order.api.Screen;
import app.concurrent.Promise;

public final class OpenViewTask implements Runnable {
    public final ViewManager view;
    public final Screen.Named key;
    public final Screen.Named parent;
    public final Promise handle;

    public OpenViewTask(final ViewManager view, final Screen.Named key, final Screen.Named parent, final Promise future) {
        this.view = view;
        this.key = key;
        this.parent = parent;
        this.handle = future;
    }

    @Override
    public final void run() {
        try {
            view.openView(key, parent, null);
        } finally {
            handle.complete();
        }
    }
}
