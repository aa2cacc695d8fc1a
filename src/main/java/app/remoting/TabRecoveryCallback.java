/*
 * Runs once the restricted or unauthorized notice from RemotingManager.subscribe completes, and
 * brings the user to the default tab. When the current TAB-slot screen is not already the default,
 * it posts an OpenViewTask to the host activity's UI thread. If that activity is finished or
 * destroyed, it completes the view promise and opens nothing.
 */
package app.remoting;

import app.activity.base.MainActivity;
import app.order.api.Screen;
import app.ui.util.ActivityUtils;
import app.view.manager.OpenViewTask;
import app.view.manager.ViewManager;
import app.concurrent.Promise;

/**
 * Opens the default tab once the user has been notified of a restricted session.
 */
public final class TabRecoveryCallback implements Promise.Callback
{
    public final RemotingManager manager;
    public final Screen connection;
    public final Screen.Named tabId;
    public final ViewManager tabs;
    public final Screen.Named connectionId;

    public TabRecoveryCallback(RemotingManager manager, Screen connection,
                               Screen.Named tabId, ViewManager tabs, Screen.Named connectionId)
    {
        this.manager = manager;
        this.connection = connection;
        this.tabId = tabId;
        this.tabs = tabs;
        this.connectionId = connectionId;
    }

    @Override
    public final void onComplete(Promise result)
    {
        manager.pendingRecoveries.remove(connection);

        Screen.Named defaultTabId = RemotingManager.defaultTabId;
        // tabId was captured when subscribe ran, so a tab change during the prompt is not seen
        // here.
        if (tabId != defaultTabId) {
            Promise future = new Promise();
            ViewManager tabs = this.tabs;
            final MainActivity host = tabs.host;
            if (ActivityUtils.isHostFinishedOrDestroyed(host)) {
                future.complete();
                return;
            }
            host.runOnUiThread(new OpenViewTask(tabs, connectionId, defaultTabId, future));
        }
    }
}
