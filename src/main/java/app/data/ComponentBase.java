/*
 * A fragment base that runs screen lifecycle work (suspend, create, destroy, refresh, restart) as
 * tasks on the owning DataPresenter, and also handles file downloads, version gating and the
 * progress overlay. Each Action method reads per-controller flags and calls a pre-hook. It then
 * submits a task and chains a ResultCallback subclass that completes the caller's Promise. That
 * subclass also forwards the result to dispatchEvent, which uses controller.timestamp to drop
 * stale requests before calling onLifecycleEvent. The requestInFlight flag lets one CREATE through
 * until onDestroyed clears it. The extras keys "_RELEASE" and "_LANG" carry pending work between
 * handlers and are removed when consumed.
 */
package app.data;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.webkit.CookieManager;

import java.util.concurrent.TimeUnit;

import trading.api.AccountSession;
import app.activity.base.BaseActivity;
import api.market.CallbackAdapter;
import app.config2.Analytics;
import app.order.api.Action;
import app.order.api.Request;
import app.order.api.Screen;
import app.backpress.ActionRunnable;
import app.core.MainApplication;
import app.trading.ui.FileOpenTask;
import ui.fragment.ControllerFragment;
import k0.model2.PropertyHandler;
import result.marker.ErrorMarker;
import app.model6.UpdateInfo;
import app.navigation.NavigationStep;
import app.order.ResultCode;
import app.order.ShareType;
import app.order.VersionPattern;
import app.dialog2.LoadingDialog;
import app.prompts.NavigateWithData;
import app.screens.OrderListFragment;
import app.screens.TabScreen;
import app.screens.WebFragment;
import app.state.LifecycleEvent;
import app.state.Header.ScreenSlot;
import app.trading.DurationFormatter;
import app.types.GenericPair;
import app.types.PairConsumer;
import app.ui.util.ActivityUtils;
import k0.thread.ArrayUtils;
import k0.thread.ExceptionUtils;
import k0.thread.StringUtils;
import com.aysonsoftware.trader.ats.R;
import app.concurrent.Promise;

public abstract class ComponentBase extends ControllerFragment implements Action {

    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ComponentBase.class);

    /**
     * Shows a progress dialog, then sends a GET for url carrying the WebView cookie through the
     * presenter's OkHttp client, and finally chains a FileOpenTask that gets the dialog, the MIME
     * type and the file name; this must be a WebFragment or the cast at the end throws
     * ClassCastException.
     */
    public final void downloadFile(ShareType shareType, String url, String name) {
        final long timestamp = System.currentTimeMillis();

        String title = getString(R.string.a6c);

        // Only CSV and PDF set an extension and MIME type; any other share type leaves both null.
        String extension = null;
        String mimeType = null;
        if (shareType == ShareType.CSV) {
            extension = ".csv";
            mimeType = "text/plain";
        } else if (shareType == ShareType.PDF) {
            extension = ".pdf";
            mimeType = "application/pdf";
        }

        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", title, true);

        // An empty name is replaced by the process id and the start time, both in base 36, joined
        // by "_" plus the extension; for example pid 1234 becomes "ya", giving "ya_<time>.pdf" for
        // a PDF.
        if (StringUtils.isEmpty(name)) {
            String pid = Long.toString(android.os.Process.myPid(), Character.MAX_RADIX);
            String currentTime = Long.toString(timestamp, Character.MAX_RADIX);
            name = pid + "_" + currentTime + extension;
        }

        final String fileName = name;

        final DataPresenter dispatcher = (DataPresenter) controller.getOwner();
        // The request stored by the latest dispatchEvent supplies the screen used for analytics.
        final Request token = controller.entry;
        final Promise promise = new Promise();

        Screen screen = token.getScreen();
        String action = "download(" + fileName + ")";
        String screenName;
        if (screen == null) {
            screenName = "NA";
        } else {
            screenName = screen.getId().getName();
        }
        Analytics.logInfo(screenName, action);

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        // The cookie comes from the shared WebView CookieManager, so the download carries the same
        // session as pages loaded in the app's web views.
        String cookie = CookieManager.getInstance().getCookie(url);

        // the request is only sent when the cookie header was accepted
        boolean headerAccepted = true;
        // OkHttp's addHeader throws IllegalArgumentException when the cookie value holds
        // characters not allowed in a header; the promise is then rejected and no call is made,
        // but FileOpenTask is still chained to it below.
        try {
            if (!StringUtils.isEmpty(cookie)) {
                builder.addHeader("cookie", cookie);
            }
        } catch (IllegalArgumentException e) {
            String failedScreenName = (screen == null) ? "NA" : screen.getName();
            promise.reject(e);
            Analytics.logException(failedScreenName, "download(" + fileName + ")", e);
            headerAccepted = false;
        }

        if (headerAccepted) {
            okhttp3.OkHttpClient client = dispatcher.client;
            okhttp3.Request request = builder.build();
            client.newCall(request).enqueue(new DownloadCallback(dispatcher, promise, fileName, token));
        }

        final String contentType = mimeType;
        promise.then(new FileOpenTask(((WebFragment)this), progressDialog, contentType, url, fileName));
    }

    /**
     * Skips work while detached or paused; removing "_RELEASE" means a pending UpdateInfo is
     * checked once, as a non-sync check.
     */
    public void onReleaseRequested(ResultCode result) {
        if (controller == null || paused) return;
        final UpdateInfo newVersion = (UpdateInfo)controller.extras.remove("_RELEASE");
        if (newVersion == null) return;
        checkVersion(newVersion, false);
    }

    public void onReleaseCompleted(ResultCode result) {
        if (controller == null || paused) return;
        final UpdateInfo newVersion = (UpdateInfo)controller.extras.remove("_RELEASE");
        if (newVersion == null) return;
        checkVersion(newVersion, false);
    }

    /**
     * Acts only while resumed and not paused; it consumes the "_LANG" marker that onChanged
     * stores, so one marker causes one REDRAW.
     */
    public void onLanguageRefresh() {
        if (controller == null || !resumed || paused) return;
        String language = (String)controller.extras.remove("_LANG");
        if (language == null) return;
        onEvent(LifecycleEvent.REDRAW);
    }

    /**
     * With the version constant fixed at 1.2.20, a null or equal version resolves TRUE at once. A
     * lower version shows a dialog that navigates with code 7 and returns a fresh Promise this
     * method does not complete. A sync check always binds and requests access. Otherwise a version
     * not newer than the account's and marked postponable resolves TRUE, e.g. new 1.2.25 against
     * stored 1.2.30. A newer version binds and requests access.
     */
    public final Promise checkVersion(UpdateInfo newVersion, boolean syncCheck) {
        AccountSession accountSession = ((DataPresenter) controller.getOwner()).database;
        VersionPattern originalVersion = VersionPattern.of("1.2.20");
        UpdateInfo oldVersion = ((DataPresenter) controller.getOwner()).database.getAccount();

        if (newVersion == null || newVersion.getParsedVersion().compareTo(originalVersion) == 0) {
            return Promise.resolved(Boolean.TRUE);

        } else if (newVersion.getParsedVersion().compareTo(originalVersion) < 0) {
            String title = getString(R.string.gy);
            String message = getString(R.string.dw);
            String yesTxt = getString(R.string.e1);

            NavigateWithData navigate = new NavigateWithData(this, 7);
            controller.sendRequest(yesTxt, title, message, DialogInterface.BUTTON_NEGATIVE).then(navigate);
            return new Promise();

        } else if (syncCheck) {
            accountSession.bindAccount(newVersion);
            return activity.requestAccess(newVersion);

        } else if (oldVersion != null && newVersion.getParsedVersion().compareTo(oldVersion.getParsedVersion()) <= 0 && newVersion.isPostponable()) {
            return Promise.resolved(Boolean.TRUE);

        } else {
            accountSession.bindAccount(newVersion);
            return activity.requestAccess(newVersion);
        }
    }

    /**
     * Runs the "suspend" task; recover_on_suspend becomes the callback's sticky flag and
     * show_progress_on_suspend its dedupe flag, both defaulting to false, while ping_on_suspend
     * comes from the request's screen.
     */
    @Override
    public final Promise execute(Request token, Object... values) {
        Promise deferred = new Promise();

        boolean restore = (boolean)controller.resolveValue("recover_on_suspend", false);
        boolean progress = (boolean)controller.resolveValue("show_progress_on_suspend", false);
        DurationFormatter action = new DurationFormatter(this, deferred);

        if (progress) {
            showProgress();
        }
        onPreSuspend();

        DataPresenter dispatcher = (DataPresenter) controller.getOwner();
        boolean ping = (boolean)token.getScreen().resolveValue("ping_on_suspend", false);
        dispatcher.submitTask("suspend", token, new HookTask(dispatcher, ping, token, values))
                .then(new SuspendCallback(this, restore, progress, action, token, values));

        return deferred;
    }

    /**
     * Runs the "create" task with no arguments and flags defaulting to true; it calls
     * onLanguageRefresh as its pre-hook, so a pending "_LANG" reset is applied first.
     */
    @Override
    public final Promise cancel(Request token) {
        Object[] args = new Object[0];
        Promise deferred = new Promise();

        boolean restore = (boolean)controller.resolveValue("recover_on_create", true);
        boolean progress = (boolean)controller.resolveValue("show_progress_on_create", true);
        CallbackAdapter action = new CallbackAdapter(7, this, deferred);

        if (progress) {
            showProgress();
        }
        onLanguageRefresh();

        DataPresenter dispatcher = (DataPresenter) controller.getOwner();
        boolean ping = (boolean)token.getScreen().resolveValue("ping_on_create", true);
        dispatcher.submitTask("create", token, new LoadTask(dispatcher, ping, token, args))
                .then(new CreateAction(this, restore, progress, action, token, args));

        return deferred;
    }

    /**
     * Runs the "destroy" task; the ActionRunnable is posted to the UI thread only while the host
     * activity is still alive.
     */
    @Override
    public final Promise load(Request token, Object... values) {
        Promise deferred = new Promise();

        boolean restore = (boolean)controller.resolveValue("recover_on_destroy", false);
        boolean progress = (boolean)controller.resolveValue("show_progress_on_destroy", false);
        ResultConsumer action = new ResultConsumer(this, deferred, 0);

        if (!ActivityUtils.isHostFinishedOrDestroyed(activity)) {
            activity.runOnUiThread(new ActionRunnable(this, 4));
        }

        if (progress) {
            showProgress();
        }
        onPreDestroy();

        DataPresenter dispatcher = (DataPresenter) controller.getOwner();
        boolean ping = (boolean)token.getScreen().resolveValue("ping_on_destroy", false);
        dispatcher.submitTask("destroy", token, new CloseTask(dispatcher, ping, token, values))
                .then(new DestroyCallback2(this, restore, progress, action, token, values));

        return deferred;
    }

    /**
     * Refresh goes straight through the presenter's refresh rather than submitTask, so no task
     * name or ping flag applies.
     */
    @Override
    public final Promise fetch(Request token, Object... values) {
        Promise deferred = new Promise();

        boolean restore = (boolean)controller.resolveValue("recover_on_refresh", true);
        boolean progress = (boolean)controller.resolveValue("show_progress_on_refresh", true);
        Adapter action = new Adapter(this, deferred);

        if (progress) {
            showProgress();
        }
        onPreRefresh();

        DataPresenter dispatcher = (DataPresenter) controller.getOwner();
        dispatcher.refresh(token, values).then(new RefreshAction(this, restore, progress, action, token, values));

        return deferred;
    }

    @Override
    public final Promise retry(Request token, Object... values) {
        Promise deferred = new Promise();

        boolean restore = (boolean)controller.resolveValue("recover_on_restart", true);
        boolean progress = (boolean)controller.resolveValue("show_progress_on_restart", true);
        ResultConsumer action = new ResultConsumer(this, deferred, 1);

        if (progress) {
            showProgress();
        }
        onPreRestart();

        DataPresenter dispatcher = (DataPresenter) controller.getOwner();
        // an upgrade is only requested when the first argument is Boolean.TRUE
        boolean upgradeRequested = !ArrayUtils.isNullOrEmpty(values) && values[0] == Boolean.TRUE;
        boolean ping = (boolean)token.getScreen().resolveValue("ping_on_restart", true);
        // An upgrade also needs the screen's upgrade_on_restart flag, which defaults to true.
        boolean upgrade = upgradeRequested && (boolean)token.getScreen().resolveValue("upgrade_on_restart", true);
        dispatcher.submitTask("restart", token, new ReloadTask(dispatcher, ping, upgrade, token, values))
                .then(new RestartAction(this, restore, progress, action, token, values));

        return deferred;
    }

    /**
     * Falls back to the application's current activity when the fragment has none; the overlay is
     * shown only if the host is alive and has a LoadingDialog.
     */
    public final void showProgress() {
        BaseActivity host = (activity == null) ? (BaseActivity) MainApplication.instance.getCurrentActivity() : activity;

        if (!ActivityUtils.isHostFinishedOrDestroyed(host)) {
            LoadingDialog overlay = host.uiHelper.dataProvider;
            if (overlay != null) {
                overlay.postShowOnUi(host, null);
            }
        }
    }

    /**
     * A missing activity is filled in from the application and kept in the field; the call reaches
     * OrderListFragment only when the main slot holds the tab screen.
     */
    public void notifyMainPage(String symbolName, boolean test) {
        if (activity == null) {
            activity = (BaseActivity) MainApplication.instance.getCurrentActivity();
        }

        Screen screen = activity.findScreen(ScreenSlot.MAIN);

        if (screen != null && screen.getId() == TabScreen.screenId) {
            final OrderListFragment fragment = (OrderListFragment)screen.findView();

            if (fragment != null) {
                fragment.notifyMainPage(symbolName, test);
            }
        }
    }

    /**
     * After onPrepare, CREATE fires only if the component is ready and requestInFlight flips from
     * false to true, so repeated attaches send one CREATE until onDestroyed resets the flag.
     */
    @Override
    public final void onAttached() {
        super.onAttached();
        if (controller == null) return;

        onPrepare();
        if (isReady() && requestInFlight.compareAndSet(false, true)) {
            onLifecycleEvent(LifecycleEvent.CREATE);
        }
    }

    @Override
    public void refresh() {
        BaseActivity host = (activity == null) ? (BaseActivity) MainApplication.instance.getCurrentActivity() : activity;

        if (!ActivityUtils.isHostFinishedOrDestroyed(host)) {
            host.refresh();
        }
    }

    /**
     * An ErrorMarker stores the "_LANG" reset marker for onLanguageRefresh to consume and asks for
     * a redraw.
     */
    @Override
    public void onChanged(app.events.Request param) {
        if (param instanceof ErrorMarker) {
            controller.putValue("_LANG", "RESET");
            onEvent(LifecycleEvent.REDRAW);
        }
    }

    /**
     * Empty hooks for subclasses; each runs just before its matching task is submitted.
     */
    public void onPrepare() {
        // no operation
    }

    public void onPreRestart() {
        // no operation
    }

    public void onPreDestroy() {
        // no operation
    }

    public void onPreRefresh() {
        // no operation
    }

    public void onPreSuspend() {
        // no operation
    }

    public void onLifecycleEvent(LifecycleEvent event, Object... values) {
        // no operation
    }

    /**
     * The base implementation ignores every event, so REDRAW requests only take effect in
     * subclasses that override this.
     */
    public void onEvent(LifecycleEvent event, Object... values) {
        if (event == LifecycleEvent.EVENT) {
            // no operation
            return;
        }
    }

    public void onStartResult(ResultCode result) {
        // no operation
    }

    /**
     * Clearing the flag lets the next attach or CREATE dispatch run onLifecycleEvent again.
     */
    public void onDestroyed(ResultCode result) {
        requestInFlight.set(false);
    }

    /**
     * A fresh token takes the next controller timestamp and becomes the latest request; a token
     * with an older stamp is dropped. For example, A stamped 5 is ignored once B has taken 6. The
     * callbacks here pass fresh as true, so their tokens pass unless another thread takes a newer
     * stamp in between.
     */
    public void dispatchEvent(Request token, LifecycleEvent event, ResultCode result, boolean fresh, Object... values) {
        if (fresh) {
            token.setTimestamp(controller.timestamp.incrementAndGet());
        }

        if (controller.timestamp.get() != token.getTimestamp()) {
            return;
        }

        // Stored so later calls such as downloadFile act on the most recent accepted request.
        controller.entry = token;

        // CREATE also claims requestInFlight so only one runs at a time; other events need the
        // component to be ready and resumed.
        if (event == LifecycleEvent.CREATE) {
            if (isReady() && requestInFlight.compareAndSet(false, true)) {
                onLifecycleEvent(event, values);
            }
        } else {
            if (isReady() && resumed) {
                onLifecycleEvent(event, values);
            }
        }
    }

    /**
     * Inner (non-static) class, so each callback is bound to a ComponentBase instance and reads
     * its controller and paused state.
     */
    public abstract class ResultCallback extends PropertyHandler {

        public final PairConsumer<ResultCode, Object> callback;

        public ResultCallback(boolean sticky) {
            this(sticky, true, null);
        }

        public ResultCallback(boolean sticky, boolean dedupe, PairConsumer<ResultCode, Object> responseAction) {
            super(sticky, dedupe);
            this.callback = responseAction;
        }

        /**
         * Reads the settled result with a zero wait, so it relies on the promise being complete
         * when this runs; any throw leaves the INTERNAL_ERROR default in place for responseAction.
         */
        @Override
        public final void onComplete(Promise<GenericPair<ResultCode, Object>> deferredResponse) {
            long startTime = System.nanoTime();
            PairConsumer responseAction = callback;
            ComponentBase component = ComponentBase.this;
            FragmentHost instance = component.controller;

            GenericPair<ResultCode, Object> response = new GenericPair<>(ResultCode.INTERNAL_ERROR, null);
            boolean stickyVerify = false;

            try {
                response = deferredResponse.get(0L, TimeUnit.MILLISECONDS);
                stickyVerify = !response.first.isSuccess() && this.sticky;

                // a failed sticky response is handed to the dispatcher below instead
                if (!stickyVerify) {
                    if (ignoreDuplicates) {
                        component.refresh();
                    }
                    // A paused component still completes the caller's Promise in finally but skips
                    // onValueChanged.
                    if (!component.paused) {
                        this.onValueChanged(response.first, response.second);
                    }
                }
            } catch (Throwable e) {
                // Only transient failures are logged, with their root cause; other throwables are
                // dropped here.
                if (ExceptionUtils.isTransient(e)) {
                    String name = instance.key.getName();
                    Analytics.logException(name, "remoting callback", ExceptionUtils.rootCause(e));
                }
            } finally {
                // responseAction runs whether get succeeded or threw. This is how the Promise
                // returned by execute, cancel, load, fetch and retry is completed.
                if (responseAction != null) {
                    responseAction.accept(response.first, response.second);
                }
            }

            // A failed sticky result skips onValueChanged and instead subscribes the controller to
            // the presenter's router with the failure code.
            if (stickyVerify) {
                DataPresenter dispatcher = (DataPresenter) component.controller.getOwner();
                dispatcher.router.subscribe(instance, response.first);
            }
        }
    }

}
