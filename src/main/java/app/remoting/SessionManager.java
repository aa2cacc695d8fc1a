package app.remoting;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicMarkableReference;

import app.base.BaseCallback;
import app.base.FinalCallback;
import app.system.ComponentFactory;
import app.config.ConfigEntry;
import app.config.FixedConfigEntry;
import app.config2.Analytics;
import app.config2.ServerConfig;
import app.crashlytics.AnalyticsTask;
import app.component.AppComponents;
import app.component.AppRegistry;
import app.error.AppException;
import app.events.Dispatcher;
import app.events.Request;
import app.time.DateFormats;
import app.net.interceptor.ApiAuthInterceptor;
import result.marker.CloseMarker;
import result.marker.PingMarker;
import app.model6.DeviceInfo;
import app.model6.UpdateInfo;
import app.order.PrivilegeSet;
import app.order.ResultCode;
import app.order2.AccountSession;
import app.order2.DeviceSession;
import app.trade.TradingApi;
import app.service.AuthService;
import app.repo.AppStorage;
import app.repo.DataStore;
import api.request.LoginRequest;
import app.response.AuthResponse;
import app.response.LoginResponse;
import app.response.SessionResponse;
import app.result.LoginResult;
import app.task3.NamedTask;
import app.task3.ScheduledPool;
import app.task3.TaskTiming;
import k0.thread.ExceptionUtils;
import k0.thread.ListUtils;
import k0.thread.StringUtils;
import app.types.BaseRenderer;
import app.types.GenericPair;
import app.web.WebViewUtils;
import app.trader.order.f2;
import app.trader.order.l2;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.status.ErrorCode;
import app.concurrent.Promise;

/**
 * Holds the signed-in token and user id, runs a periodic ping task and records close and ping
 * markers from the dispatcher. Signed-in means a non-empty token and a positive user id.
 */
public final class SessionManager extends BaseRenderer implements trading.api.AccountSession, Request.Listener {
    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(SessionManager.class);

    public volatile long userId;
    public volatile long lastActivity;
    public volatile UpdateInfo account;
    public volatile String token;
    public volatile GenericPair<Boolean, Long> cachedStatus;
    public AtomicInteger snapshotTimeout = new AtomicInteger();

    protected AuthService sessionRemoteSdk;
    protected Dispatcher bus;
    protected TradingApi remoteKernel;
    protected DataStore sdk;
    protected OkHttpClient settings;
    protected AppStorage sessionHolder;

    public volatile GenericPair<Boolean, Long> lastStatusChange;

    public final String loggerTag;
    public final Logger2 metrics;
    public final ScheduledPool scheduler;

    /**
     * All collaborators come from AppRegistry.components, so the registry must be populated before
     * this constructor runs.
     */
    public SessionManager() {
        AppComponents f = AppRegistry.components;

        this.bus = f.dispatcher.get();
        this.settings = f.httpClient.get();
        this.sessionHolder = f.appStorage.get();
        this.sdk = f.dataStore.get();
        this.remoteKernel = f.tradingService.get();
        this.sessionRemoteSdk = f.authService.get();

        this.snapshotTimeout = new AtomicInteger(0);
        this.lastStatusChange = new GenericPair<>(Boolean.FALSE, Long.valueOf(0L));
        this.loggerTag = "session.manager";
        this.metrics = LoggerFactory.getLogger("session.manager");
        this.scheduler = new ScheduledPool("session.manager.scheduler");

        // Only the first ApiAuthInterceptor in the client's list gets this session and storage.
        // Any later ones are left as they are. If there is none, no interceptor is wired.
        for(Interceptor interceptor : settings.interceptors()) {
            if(interceptor instanceof ApiAuthInterceptor) {
                ApiAuthInterceptor authInterceptor = (ApiAuthInterceptor) interceptor;
                authInterceptor.settings = this;
                authInterceptor.sessionHolder = sessionHolder;

                break;
            }
        }
    }

    @Override
    public void onStart() {
        // Registers for dispatcher events before the ping task starts.
        bus.addListener(this);

        scheduler.start();
        // The ping task runs on a 5 and 5 second timing.
        scheduler.submit(new NamedTask("ping", new PingScheduler(this), new TaskTiming(5L, 5L, TimeUnit.SECONDS, false)));
    }

    @Override
    public long getNextId() {
        return this.userId;
    }

    /**
     * Config entries reset snapshotTimeout to 0. A close marker records (true, now) and a ping
     * marker records (false, now). The shared pair is updated in place rather than replaced.
     */
    @Override
    public void onChanged(Request req) {
        long now = System.currentTimeMillis();

        if(req instanceof ConfigEntry) {
            snapshotTimeout.set(0);
        }
        if(req instanceof FixedConfigEntry) {
            snapshotTimeout.set(0);
        }

        if(req instanceof CloseMarker) {
            GenericPair<Boolean, Long> change = lastStatusChange;
            change.first = Boolean.TRUE;
            change.second = now;
        }
        if(req instanceof PingMarker) {
            GenericPair<Boolean, Long> change = lastStatusChange;
            change.first = Boolean.FALSE;
            change.second = now;
        }
    }

    /**
     * accepted is a System.nanoTime() stamp, not wall-clock time. Only errors with no AppException
     * in their cause chain reach Analytics.
     */
    public final void logFailure(String type, long accepted, Throwable error) {
        long e = System.nanoTime() - accepted;
        ExceptionUtils.rootMessage(error);
        DateFormats.formatDuration(e);
        if(!ExceptionUtils.hasCause(error, AppException.class)) {
            Analytics.logException(loggerTag, type, error);
        }
    }

    @Override
    public boolean isConnected() {
        // Needs both a non-empty token and a positive user id.
        return acceptChanges(true);
    }

    @Override
    public AuthResponse getSession() {
        // With no valid stored account, this returns an empty response and makes no remote call.
        long l = System.nanoTime();
        AccountSession session = sdk.getState();
        if(!session.hasValidAccount()) {
            return new AuthResponse();
        } else {
            AuthResponse response = new AuthResponse();

            try {
                SessionResponse e = (SessionResponse)this.sessionRemoteSdk.ping(session.getToken()).get();

                response = AuthResponse.fromSessionResponse(e);

                long elapsed = System.nanoTime() - l;
                metrics.recordTiming(ErrorCode.RESUME, elapsed);
                DateFormats.formatDuration(elapsed);
                // An unsuccessful response returns before the token or user id is set.
                if(!response.isSuccess()) {
                    return response;
                }

                // The timer restarts here, so later failures are logged with the time since this
                // point.
                l = System.nanoTime();
                this.token = session.getToken();
                long accountId = session.getAccountId();

                DeviceInfo deviceInfo = this.sessionHolder.getDeviceInfo();
                DeviceSession meta = this.sdk.getMeta();
                PrivilegeSet invalidate = this.sdk.getBatch(accountId).getTypes();
                String metaToken = meta.getToken();

                // The device is registered only when a device token exists.
                if(!StringUtils.isEmpty(metaToken)) {
                    this.sessionRemoteSdk.subscribe(deviceInfo, invalidate, metaToken);
                }

                // The user id is set just before the dispatcher is resolved, so isConnected() is
                // already true for anything reacting to it.
                this.userId = accountId;
                this.bus.resolve(this, new FinalCallback());
                
                return response;
            } catch (Throwable th) {
                logFailure("resume", l, th);
                // AppException failures return the response built so far. Any other failure is
                // logged and rethrown.
                if (ExceptionUtils.hasCause(th, AppException.class)) {
                    return response;
                }
                throw th;
            }
        }
    };

    @Override
    public LoginResponse newRequest(String loginId, String password, String id, String captchaText, List<String> clientIps) {
        long l = System.nanoTime();
        LoginRequest request = new LoginRequest();
        request.setLoginId(loginId);
        request.setId(id);
        request.setCaptcha(captchaText);
        request.setPassword(password);

        // Client IPs are set only when the list is non-empty. Otherwise the request keeps its
        // default.
        if(!ListUtils.isEmptyList(clientIps)) {
            request.setClientIts(clientIps);
        }

            LoginResponse response = (LoginResponse) sessionRemoteSdk.login(request).get();
        long elapsed = System.nanoTime() - l;
        metrics.recordTiming(ErrorCode.LOGIN, elapsed);
        DateFormats.formatDuration(elapsed);
        LoginResult resultCode = LoginResult.RESTRICTED;
        LoginResult internalError = LoginResult.INTERNAL_ERROR;

            l = System.nanoTime();
        // A null reply becomes INTERNAL_ERROR and is then returned as unsuccessful.
        if(null == response) {
            response = new LoginResponse();

            response.setResult(internalError);
        }
        if(!response.isSuccess()) {
            return response;
        }

        try {
                // A successful reply with no token is downgraded to RESTRICTED.
                if(StringUtils.isEmpty(response.getToken())) {
                    response.setResult(resultCode);

                Analytics.logError(loggerTag, "reject1:login:" + response.getAccountId());

                return response;
            }

            AccountSession session = this.sdk.getState();

            this.token = response.getToken();
                long accountId = response.getAccountId();

            DeviceInfo deviceInfo = this.sessionHolder.getDeviceInfo();
                DeviceSession meta = this.sdk.getMeta();
                PrivilegeSet invalidate = this.sdk.getBatch(accountId).getTypes();
                String metaToken = meta.getToken();

                if(!StringUtils.isEmpty(metaToken)) {
                    this.sessionRemoteSdk.subscribe(deviceInfo, invalidate, metaToken);
            }

                // The session fetch is used here only for the password warning. If it fails, the
                // catch clears the session.
                SessionResponse ther = (SessionResponse)this.sessionRemoteSdk.ping(this.token).get();

                response.setWarning(ther.getPasswordWarning());

                // The token and account id are persisted before the user id is published. The
                // synchronize call blocks until it completes.
                session.setToken(this.token);
                session.setAccountId(accountId);

            this.sdk.setState(session);
            this.userId = accountId;
            ((Promise) this.sessionRemoteSdk.prepareTask(true)).get();
            this.bus.resolve(this, new FinalCallback());

                return response;
        } catch (Throwable th) {
                // Any failure after the token was taken clears the token and user id again.
                this.clearSession();

                // Map the root cause onto the result reported for this login
                switch (ResultCode.fromThrowable(ExceptionUtils.rootCause(th)).ordinal()) {
                    // Ordinals 2 and 14 report REJECTED. Ordinal 5 keeps RESTRICTED. Every other
                    // ordinal reports INTERNAL_ERROR.
                    case 2:
                    case 14:
                        resultCode = LoginResult.REJECTED;
                        break;
                    case 5:
                        break;
                    default:
                        resultCode = internalError;
                        break;
                }
                response.setResult(resultCode);

                logFailure("login", l, th);

                return response;
        }
    }

    public final void clearSession() {
        // The analytics user id is reset to "0" in both Firebase and Crashlytics.
        Analytics.buildId = "0";
        f2 measurement = Analytics.firebaseAnalytics.a;
        measurement.c(new l2(measurement, "0"));
        Analytics.firebaseAnalytics.a("A", Analytics.buildId);

        // Updates the Crashlytics user id and only notifies when the value changed
        k0.cd.f crashlytics = Analytics.crashlytics;
        String buildId = Analytics.buildId;
        k0.hd.o metadata = crashlytics.a.g.d;
        String sanitized = k0.hd.d.b(1024, buildId);
        AtomicMarkableReference<String> reference = metadata.g;
        boolean changed = false;
        // The compare and the set happen under the reference's lock. The notification below runs
        // outside it.
        synchronized (reference) {
            String current = metadata.g.getReference();
            if (!(sanitized == null ? current == null : sanitized.equals(current))) {
                metadata.g.set(sanitized, true);
                changed = true;
            }
        }
        if (changed) {
            metadata.b.a(new k0.hd.m(metadata, 0));
        }
        Analytics.crashlytics.a("A", Analytics.buildId);

        // Clearing these makes acceptChanges() false for both modes.
        this.userId = 0L;
        this.token = null;
    }

    @Override
    public void close() {
        long l = System.nanoTime();

        try {
            // Local teardown happens only when signed in. The remote reset always runs.
            if (acceptChanges(true)) {
                WebViewUtils.clearCookies();

                DeviceInfo deviceInfo = sessionHolder.getDeviceInfo();
                AccountSession accountSession = sdk.getState();
                // The token is captured before clearSession() nulls it, because logout needs
                // it.
                String token = this.token;

                // Local state is cleared before any remote call, so a remote failure cannot leave
                // the app signed in.
                accountSession.clear();
                sdk.setState(accountSession);
                clearSession();
                bus.resolve(this, new BaseCallback());

                try {
                    // An unregister failure is swallowed so that token revocation still runs.
                    sessionRemoteSdk.unsubscribe(deviceInfo).get();
                } catch (Throwable ignored) {}

                sessionRemoteSdk.logout(token);
            }

            sessionRemoteSdk.disconnect();
        } catch (Throwable th) {
            logFailure("logout", l, th);
        }
    }

    @Override
    public boolean acceptChanges(boolean all) {
        // With all false, only the token is checked. With all true, the user id must also be
        // positive.
        boolean accept = !StringUtils.isEmpty(this.token);

        if(!all) {
            return accept;
        }

        return accept && userId > 0L;
    }

    @Override
    public void bindAccount(UpdateInfo model) {
        this.account = model;
    }

    @Override
    public UpdateInfo getAccount() {
        return this.account;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public long onTerminate(long avoidFurtherWatchdogRestorationChecks, TimeUnit check) {
        // Stops receiving markers before waiting on the scheduler. Returns whatever stopScheduler
        // reports.
        this.bus.removeListener(this);

        return BaseRenderer.stop(this.scheduler, avoidFurtherWatchdogRestorationChecks, check);
    }

    @Override
    public Promise getConfig() {
        long now = System.currentTimeMillis();

        // Without a network the answer is false, and no probe is sent.
        if(!this.sessionHolder.isReady()) {
            return Promise.of(Boolean.FALSE);
        }

        GenericPair<Boolean, Long> accepted = this.cachedStatus;
        long e = TimeUnit.SECONDS.toMillis(30L);

        // A cached status is reused within 30 s in either direction. For example, cached at 10,000
        // ms and read at 35,000 ms gives 25,000 < 30,000, so it is reused.
        if(accepted != null && Math.abs(now - accepted.second.longValue()) < e) {
            return Promise.of(accepted.first);
        }

        ServerConfig settings = ServerConfig.instance;

        String name = settings.host;

        // The port is appended only when positive, as in "host:8080". Otherwise the bare host is
        // used.
        if(settings.port > 0) {
            name += ":" + settings.port;
        }

        String[] ids = { name };

        Promise<Boolean> promise = new Promise<>();

        // The result arrives through the callback. This method only reads cachedStatus.
        this.sessionRemoteSdk.checkHosts(ids).addCallback(new AnalyticsTask(now, this, promise));

        return promise;
    }

    @Override
    public String toString() {
        int notFound = StringUtils.ZERO;
        return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
    }
}
