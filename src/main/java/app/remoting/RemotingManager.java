/*
 * Connectivity service for screens. openSession and prepare check the client gateway state and,
 * when asked, call connectTab, which verifies device connectivity, reconnects, resets the retry
 * counter and turns any failure into a ResultCode through toError. subscribe takes such a code and
 * starts a recovery: it drops duplicates per screen and code through pendingRecoveries, may prompt
 * the user and chains RecoveryCallback or TabRecoveryCallback, which run RestoreTask or reopen the
 * default tab. Dispatcher events reset the retry counter or clear pending recoveries, and onStart
 * and onTerminate attach and detach the listener and start or stop the task runner.
 */
package app.remoting;

import static app.order.ResultCode.*;

import app.activity.base.MainActivity;
import app.async.AsyncTaskRunner;
import app.base.FinalCallback;
import app.service.AuthService;
import app.config.ConfigEntry;
import app.config2.Analytics;
import app.core.MainApplication;
import app.core.error.ChainedException;
import app.core.error.FastException;
import app.customer.login.LoginView;
import app.data.DataPresenter;
import app.component.AppComponents;
import app.component.AppRegistry;
import app.events.Dispatcher;
import app.events.Request;
import okhttp3.OkHttpClient;
import app.format2.NumberFormatter;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.model6.Counters;
import app.model6.UpdateInfo;
import app.order.OrderResult;
import app.order.ResultCode;
import app.order.api.Screen;
import app.repo.AppStorage;
import app.res.ResourceUtils;
import app.response.SessionResponse;
import app.state.LifecycleState;
import app.state.Header.ScreenSlot;
import app.system.ComponentFactory;
import k0.thread.Holders.CompositeKey;
import k0.thread.ExceptionUtils;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.types.BaseRenderer;
import app.ui.util.ActivityUtils;
import app.view.manager.OpenViewTask;
import app.view.manager.ViewManager;
import com.aysonsoftware.trader.ats.R;
import java.util.concurrent.ConcurrentHashMap;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import result.marker.PingMarker;
import trading.api.AccountSession;
import trading.api.TradeService;
import websocket.transport.ConnectionState;
import app.status.ErrorCode;
import app.concurrent.Promise;

/**
 * Manages connectivity of screens with the client gateway: reconnects when needed,
 * maps errors to result codes and restores or recovers screens after errors.
 */
public final class RemotingManager extends BaseRenderer implements TradeService, Request.Listener
{
    public static final Logger2 LOG = LoggerFactory.getLogger(RemotingManager.class);

    /**
     * The tab opened after a restricted session; it is compared by reference against tab ids
     * throughout.
     */
    public static final Screen.Named defaultTabId = LoginView.VIEW_ID;

    /**
     * Counts consecutive DISCONNECTED restore attempts. RestoreTask increments it; a successful
     * reconnect in connectTab and a FinalCallback event reset it.
     */
    public final AtomicInteger reconnectAttempts = new AtomicInteger();
    /**
     * Keys are CompositeKey entries (screen id, result code) mapped to an empty-string marker. An
     * entry blocks duplicate recoveries until RecoveryCallback removes it or a ConfigEntry or
     * PingMarker event clears the map.
     */
    public final ConcurrentHashMap pendingRecoveries = MapUtils.newConcurrentMap(16);
    public final MainApplication context;
    public final String tag;
    public final Logger2 logger;

    protected Dispatcher connectionManager;
    protected OkHttpClient scheduler;
    protected AsyncTaskRunner uiHandler;
    protected AppStorage connectivity;
    protected AccountSession remoteService;
    protected AuthService clientService;

    public RemotingManager(MainApplication context)
    {
        this.context = context;
        this.tag = "remoting.manager";
        this.logger = LoggerFactory.get("remoting.manager");

        // Collaborators are looked up once here from the global registry.
        AppComponents components = AppRegistry.components;
        connectionManager = components.dispatcher.get();
        scheduler = components.httpClient.get();
        uiHandler = components.asyncRunner.get();
        connectivity = components.appStorage.get();
        remoteService = components.accountSession.get();
        clientService = components.authService.get();
    }

    @Override
    public ResultCode openSession(Screen screen, boolean ui, boolean flag)
    {
        ResultCode data = SUCCESS;
        screen.getClass();

        // Only the gateway state decides the code here: anything but CONNECTED becomes
        // NO_CONNECTION.
        ConnectionState state = clientService.getSettings();
        if (state != ConnectionState.CONNECTED) {
            data = NO_CONNECTION;
        }
        LOG.getClass();

        // Reconnecting is attempted only when flag is true and the gateway is not connected;
        // otherwise the state code is returned unchanged.
        if (!flag || data == SUCCESS || data == UNAVAILABLE || data == NO_CONNECTIVITY) {
            return data;
        }

        // Passes must as true; ui decides whether connectTab first checks for a mandatory update.
        data = connectTab(screen, true, ui);
        if (data.isSuccess()) {
            ScreenSlot slot = screen.getHeader().slot;
            boolean isMainScreen = slot == ScreenSlot.MAIN;
            if (!isMainScreen) {
                // Non-UI callers also renew the screen's own subscription. The main tab is renewed
                // only when it is neither suspended nor suspending and it opts in through
                // recover_on_reconnect.
                if (!ui) {
                    screen.newSubscription();
                }
                ViewManager tabs = (ViewManager) screen.getHost();
                Screen tab = tabs.findByType(ScreenSlot.MAIN);
                if (tab != null) {
                    LifecycleState config = tab.getConfig();
                    config.getClass();
                    boolean flag1 = config != LifecycleState.SUSPENDED;
                    boolean flag2 = config != LifecycleState.SUSPENDING;

                    if (flag1 && flag2 && (Boolean) tab.resolveValue("recover_on_reconnect", Boolean.FALSE)) {
                        tab.newSubscription(Boolean.TRUE);
                    }
                }
            }
        }
        return data;
    }

    @Override
    public void onStart()
    {
        // Events are received from here on, until onTerminate removes the listener.
        connectionManager.addListener(this);
        BaseRenderer.start(uiHandler);
    }

    @Override
    public long onTerminate(long timeout, TimeUnit unit)
    {
        connectionManager.removeListener(this);
        return BaseRenderer.stop(uiHandler, timeout, unit);
    }

    /**
     * Reconnects (if required) and optionally triggers a tab refresh.
     * <p>
     * Flow:
     * <ol>
     *     <li>Check device connectivity.</li>
     *     <li>If the account session is up but the gateway is not connected, reconnect.</li>
     *     <li>If the result is RESTRICTED, open the default tab and report RECOVERED.</li>
     * </ol>
     */
    public ResultCode connectTab(Screen screen, boolean must, boolean ui)
    {
        Logger2 logger = LOG;
        ResultCode data = SUCCESS;
        screen.getClass();
        try {
            // checks before applying connect
            boolean state = connectivity.isOnline();
            connectivity.getDeviceInfo();
            if (!state) {
                state = connectivity.isReady();
            }
            logger.getClass();

            if (!state) {
                return NO_CONNECTIVITY;
            }
            // Reconnects only when the account session is up but the gateway is not; with the
            // gateway already CONNECTED the method falls through with SUCCESS.
            if (remoteService.isConnected() && clientService.getSettings() != ConnectionState.CONNECTED) {
                Counters counters = clientService.getConverter();
                // The wait budget is half of counters.total with a 3000 ms floor: total 10000
                // gives 5000, total 4000 gives 3000.
                long total = Math.max(3000L, counters.total >> 1);

                if (ui) {
                    try {
                        UpdateInfo updated = (UpdateInfo) clientService.fetchRelease()
                            .get(total, TimeUnit.MILLISECONDS);

                        screen.getId().getClass();

                        // A mandatory update returns RECOVERED at once, skipping both the
                        // reconnect and the RESTRICTED handling below.
                        if (updated != null && !updated.isPostponable()) {
                            return RECOVERED;
                        }
                    } catch (Throwable t) {
                        // A timed-out update check is ignored and the reconnect goes on; any other
                        // failure reaches the outer catch and is mapped there.
                        if (toError(t) != TIMEOUT) {
                            throw t;
                        }
                    }
                }

                SessionResponse route;
                route = (SessionResponse) ((DataPresenter) screen.getOwner()).resolveRoute()
                    .get();

                if (route == null) {
                    // A ChainedException makes toError classify the missing route as
                    // NO_CONNECTIVITY, UNAVAILABLE or NO_CONNECTION.
                    throw new ChainedException("failed to routing", null);
                }

                screen.getId().getClass();

                // Reconnect and reset the retry counter on success.
                ((Promise) clientService.prepareTask(must)).get();
                reconnectAttempts.set(0);
            }
        } catch (Throwable cause) {
            // Every failure, including a failed prepareTask, becomes a ResultCode instead of being
            // thrown.
            data = toError(cause);
            logger.getClass();
        }

        Screen.Named defaultTabId = RemotingManager.defaultTabId;
        if (data != RESTRICTED) {
            return data;
        }
        ViewManager tabs = (ViewManager) screen.getHost();
        Screen tab = tabs.findByType(ScreenSlot.TAB);
        Screen.Named id = screen.getId();
        Screen.Named value = tab != null ? tab.getId() : null;

        logger.getClass();
        // Opens the default tab on the UI thread unless the current TAB-slot screen already is it.
        // If the activity is finished, the promise completes and no view opens; RECOVERED is
        // returned either way.
        if (value != defaultTabId) {
            tabs.getClass();
            Promise future = new Promise();
            final MainActivity host = tabs.host;
            if (ActivityUtils.isHostFinishedOrDestroyed(host)) {
                future.complete();
            } else {
                host.runOnUiThread(new OpenViewTask(tabs, id, defaultTabId, future));
            }
        }
        return RECOVERED;
    }

    /**
     * Recovers a screen after the given error:
     * <ul>
     * <li>RECOVERED: nothing to do.</li>
     * <li>RESTRICTED or UNAUTHORIZED: disconnect, notify the user, then open the default tab.</li>
     * <li>Otherwise: reject unless the application is active, ignore duplicates of an
     * in-flight recovery, optionally notify the user and then restore in the background.</li>
     * </ul>
     */
    @Override
    public Promise<OrderResult> subscribe(Screen screen, ResultCode data)
    {
        Promise<OrderResult> result = new Promise<>();
        ViewManager tabs = (ViewManager) screen.getHost();
        Screen tab = tabs.findByType(ScreenSlot.TAB);
        Screen.Named id = screen.getId();

        Screen.Named targetId = tab == null ? null : tab.getId();
        data.getClass();

        LOG.getClass();
        try {
            if (data == RECOVERED) {
                result.complete(OrderResult.SUCCESS);
                return result;
            }
            boolean flag = data == RESTRICTED || data == UNAUTHORIZED;

            if (flag) {
                clientService.disconnect();
                Promise<Boolean> future = screen.queryOptions(ResourceUtils.getString(R.string.dz), NumberFormatter.enumLabel(data, ""));
                TabRecoveryCallback callback = new TabRecoveryCallback(this, screen, targetId, tabs, id);
                ((Promise) future).addCallback(callback);
                result.complete(OrderResult.SUCCESS);
                return result;
            }
            boolean error = context.activityTracker
                .startedCount
                .get() > 0;

            // When context.activityTracker.startedCount is zero, no recovery is attempted.
            if (!error) {
                result.complete(OrderResult.REJECTED);
                return result;
            }
            // The dedup key combines id and code, with hash data.hashCode() + 7 * id.hashCode(),
            // using 0 for a null id.
            CompositeKey entry = new CompositeKey(0);
            entry.keyPart = id;
            entry.valuePart = data;
            int hash = (id == null ? 0 : id.hashCode()) * 7;
            entry.hashCode = data.hashCode() + hash;

            Object prev = pendingRecoveries.putIfAbsent(entry, "");
            if (prev != null) {
                // Repeated connectivity failures are expected, so only other duplicates are
                // logged.
                if (data != NO_CONNECTIVITY && data != NO_CONNECTION) {
                    logger.logError(ErrorCode.DUPLICATE, id + ":" + data);
                }
                result.complete(OrderResult.REJECTED);
                return result;
            }
            // A pre-completed promise makes RecoveryCallback run at once when no prompt is shown.
            Promise<?> future = Promise.of(Boolean.TRUE);

            if (!(data == CONNECTED || data == DISCONNECTED)) {

                flag = data == RESTRICTED || data == UNAUTHORIZED;

                // Prompts unless the screen is another tab while the default tab is the current
                // one. A failing prompt falls back to the completed promise.
                if (!flag && (id == defaultTabId || targetId != defaultTabId)) {
                    String title = ResourceUtils.getString(R.string.dz);
                    try {
                        future = screen.queryOptions(title, NumberFormatter.enumLabel(data, ""));
                    } catch (Throwable ignored) {
                    }
                }
            }
            // RecoveryCallback removes the dedup entry and completes result.
            RecoveryCallback callback = new RecoveryCallback(this, entry, data, result, screen);
            ((Promise) future).addCallback(callback);
        } catch (Throwable t) {
            result.complete(OrderResult.FAILURE);
            Analytics.logException(tag, "recover(" + (id == null ? null : id.getName()) + ',' + data + ')', t);
        } finally {
            // Runs on every path, including the early returns; errors from the refresh are ignored.
            try {
                screen.refresh();
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    @Override
    public String toString()
    {
        int count = StringUtils.ZERO;
        Class<? extends RemotingManager> clazz = this.getClass();
        String name = clazz.getSimpleName();
        return ComponentFactory.concatThreeStrings(name, "[", "]");
    }

    @Override
    public ResultCode prepare(Screen screen, boolean flag)
    {
        // Here flag becomes ui, and the reconnect flag is always true.
        return openSession(screen, flag, true);
    }

    @Override
    public void onChanged(Request event)
    {
        // An event may match several types; each check runs on its own.
        if (event instanceof FinalCallback) {
            reconnectAttempts.set(0);
        }
        if (event instanceof ConfigEntry) {
            pendingRecoveries.clear();
        }
        if (event instanceof PingMarker) {
            pendingRecoveries.clear();
        }
    }

    @Override
    public ResultCode toError(Throwable e)
    {
        // Only one level of ExecutionException is unwrapped before classification.
        if (e instanceof ExecutionException) {
            e = e.getCause();
        }
        if (e instanceof InterruptedException) {
            return INTERRUPTED;
        }
        Class<ChainedException> clazz = ChainedException.class;
        // Connection-level failure: offline gives NO_CONNECTIVITY. Otherwise getConfig is awaited
        // for up to 3000 ms; true gives UNAVAILABLE, while false, null, failure or timeout give
        // NO_CONNECTION, so the caller can block for about three seconds.
        if (ExceptionUtils.hasCause(e, clazz)) {
            boolean flag = connectivity.isOnline();
            if (!flag) {
                return NO_CONNECTIVITY;
            }
            Promise future = remoteService.getConfig();
            flag = false;
            try {
                flag = (Boolean) future.get(3000L, TimeUnit.MILLISECONDS);
            } catch (Throwable ignored) {
            }
            return flag ? UNAVAILABLE : NO_CONNECTION;
        }
        // Timeouts read as TIMEOUT while online and as NO_CONNECTIVITY otherwise.
        if (ExceptionUtils.hasCause(e, TimeoutException.class) || ExceptionUtils.hasCause(e, SocketTimeoutException.class)
            || ExceptionUtils.hasCause(e, FastException.class)) {
            boolean flag = connectivity.isOnline();
            if (flag) {
                return TIMEOUT;
            }
            return NO_CONNECTIVITY;
        }
        // Anything else is mapped from the root cause; a null throwable is passed on as null.
        return ResultCode.fromThrowable(e == null ? null : ExceptionUtils.rootCause(e));
    }
}
