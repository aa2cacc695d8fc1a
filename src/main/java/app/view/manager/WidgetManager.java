/*
 * A renderer tied to the main activity, with its own "widget.manager" logger, that ViewManager
 * starts in onStart and stops in onTerminate. Starting does nothing, and terminating does no work
 * and returns the timeout it was given.
 */
package app.view.manager;

import java.util.concurrent.TimeUnit;

import app.activity.base.MainActivity;
import app.system.ComponentFactory;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.types.BaseRenderer;
import app.types.Named;

public final class WidgetManager extends BaseRenderer implements Named {
    public final MainActivity host;
    public final Logger2 viewLog = LoggerFactory.create("widget.manager");

    @Override
    public final String toString()
    {
        return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
    }

    public WidgetManager(MainActivity host) {
        this.host = host;
    }

    @Override
    public final void onStart() {}

    @Override
    public final long onTerminate(long timeout, TimeUnit unit)
    {
        return timeout;
    }
}
