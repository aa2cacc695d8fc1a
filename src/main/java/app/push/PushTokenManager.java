/*
 * Keeps the stored device id and push registration token current, and hands incoming push requests
 * to a background executor. onStart subscribes to pushSource; onTerminate unsubscribes and shuts
 * down the executor, waiting up to the given timeout. Collaborators come from PushInjector and
 * public fields and must be set before use. onChanged wraps each known request type in a task and
 * submits it, while refreshToken writes changes into the meta record held by storage.
 */
package app.push;

import android.app.NotificationManager;

import cn.jpush.android.api.JPushInterface;

import java.util.concurrent.TimeUnit;

import app.cache.InstrumentedExecutor;
import app.core.MainApplication;
import app.http.dispatch.DispatchTask;
import app.event.MarkerEvent;
import app.event.NotificationHolder;
import app.event.TextHolder;
import app.events.Dispatcher;
import app.events.Request;
import app.repo.AppService;
import app.repo.AppStorage;
import app.repo.DataStore;
import chart.style.ChartStyle;
import app.time.DateFormats;
import app.status.ErrorCode;
import k0.task.DispatchRunnable;
import k0.thread.StringUtils;
import k0.thread.Timeouts;
import app.types.BaseRenderer;
import app.system.ComponentFactory;
import app.work.TaskRunnable;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public final class PushTokenManager extends BaseRenderer implements AppService, Request.Listener {

    // region value
    public static final Logger2 LOG = LoggerFactory.forClass(PushTokenManager.class);

    public InstrumentedExecutor executor;
    public MainApplication context;
    protected DataStore storage;
    public NotificationManager notificationManager;

    protected AppStorage deviceManager;
    protected Dispatcher pushSource;
    protected ChartStyle scheduler;
    public Logger2 metrics;
    public String token;
    // endregion

    // region lifecycle
    @Override
    public final void onStart() {
        // LISTENER
        pushSource.addListener(this);
    }


    @Override
    public final long onTerminate(long timeout, TimeUnit timeUnit) {
        // LISTENER
        pushSource.removeListener(this);
        // SHUTDOWN EXECUTOR
        return Timeouts.shutdownAndAwaitQuietly(executor, timeout, timeUnit);
    }
    // endregion

    // region inner
    public final void refreshToken(String token) {
        // Fills the stored device id only when it is empty, taking it from deviceManager. It then
        // resolves the token, falling back to JPush's registration id when the argument is null or
        // empty. Meta is saved only on a change: a non-empty new id, or a non-empty token that
        // differs from the stored one, so repeated calls with the same token write nothing.
        var nanos = System.nanoTime();
        // DEVICE ID
        var device = storage.getMeta();
        if (StringUtils.isEmpty(device.getDeviceId())) {
            var deviceId = deviceManager.getDeviceInfo().getId();
            if (!StringUtils.isEmpty(deviceId)) {
                device.setDeviceId(deviceId);
                storage.saveMeta(device);
            }
            // The elapsed nanoseconds of each lookup are reported to metrics under GET, labelled
            // ID or TOKEN.
            var elapsed = System.nanoTime() - nanos;
            metrics.logDuration(ErrorCode.GET, "ID", elapsed);
            DateFormats.formatDuration(elapsed);
            LOG.getClass();
        }

        // SET TOKEN
        nanos = System.nanoTime();
        var previous = device.getToken();
        if (StringUtils.isEmpty(token)) {
            token = JPushInterface.getRegistrationID(context);
        }
        var elapsed = System.nanoTime() - nanos;
        metrics.logDuration(ErrorCode.GET, "TOKEN", elapsed);
        DateFormats.formatDuration(elapsed);
        LOG.getClass();
        if (!StringUtils.isEmpty(token) && !StringUtils.equalsNullSafe(previous, token)) {
            device.setToken(token);
            storage.saveMeta(device);
        }
    }

    @Override
    public final String toString() {
        int capacity = StringUtils.ZERO;
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }
    // endregion

    // region METHOD
    @Override
    public final void onChanged(Request request) {
        // TextHolder and MarkerEvent requests run under the "token" label and NotificationHolder
        // under "remote"; any other request type is ignored. The checks run in order, so a request
        // matching several types takes the first branch.
        if (request instanceof TextHolder) {
            var task = new DispatchRunnable(this, new app.work.DispatchRunnable(4, this, (TextHolder) request), "token");
            executor.submit(task);
        } else if (request instanceof MarkerEvent) {
            var task = new DispatchRunnable(this, new TaskRunnable(8, this, (MarkerEvent) request), "token");
            executor.submit(task);
        } else if (request instanceof NotificationHolder) {
            var task = new DispatchRunnable(this, new DispatchTask(4, this, request), "remote");
            executor.submit(task);
        }
    }
    // endregion
}
