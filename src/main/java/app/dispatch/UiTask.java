/*
 * Carries a fragment, a target view key and a request to the UI thread, where it asks the
 * fragment's screen host to open that view.
 */
package app.dispatch;

import app.data.FragmentHost;
import app.order.api.Request;
import app.order.api.Screen;
import ui.fragment.ControllerFragment;

/** Opens a view from a fragment's screen; posted to the UI thread. */
public final class UiTask implements Runnable {

    public final ControllerFragment fragment;
    public final Screen.Named key;
    public final Request request;
    public final int kind;

    public UiTask(ControllerFragment fragment, Screen.Named key, Request request, int kind) {
        this.fragment = fragment;
        this.key = key;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The controller is read when the task runs, not when it is posted, and with no controller
        // or host nothing opens.
        FragmentHost screen = fragment.controller;
        if (screen != null && screen.host != null) {
            screen.host.openView(screen.key, key, request);
        }
    }
}
