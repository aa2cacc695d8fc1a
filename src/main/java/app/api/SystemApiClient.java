/*
 * Implements the account, device-registration, listing and release calls of AuthService on top of
 * Api.ApiService. Each request method builds its body or query, enqueues the Retrofit call with a
 * callback, and returns a fresh Promise that the callback settles later. Release checking chains
 * calls: fetchRelease decodes an UpdateInfo, then ProfileCallback calls checkAll to HEAD-probe its
 * download URLs, while checkHosts probes servers the same way through ReleaseCallback, each batch
 * sharing one AtomicInteger and one Promise. The remaining methods go through the connection
 * object, cast to HttpImporter or HttpImporterBase: onStart and onTerminate add and remove this
 * listener, resetState cascades to the other registered clients, and prepareTask, getScheduler and
 * disconnect drive its SocketTransport.
 */
package app.api;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.HttpUrl;

import app.base.BaseCallback;
import app.callback.Processor;
import app.callback.ResultCallbacks;
import k0.api.ApiClient;
import app.collect.ObjectList;
import app.concurrent.Promise;
import app.concurrent.Task;
import app.config2.ServerConfig;
import app.http.dispatch.HttpImporter;
import app.http.dispatch.HttpImporterBase;
import app.events.Request;
import app.service.AuthService;
import app.model6.Counters;
import app.model6.DeviceInfo;
import app.navigation.NavigationStep;
import app.order.PrivilegeSet;
import api.request.ChangePasswordRequest;
import api.request.DeviceRequest;
import api.request.ForceRequest;
import api.request.LoginRequest;
import api.request.MessageRegistration;
import app.response.AccessListResponse;
import app.response.CaptchaResponse;
import app.response.DetailResponse;
import app.response.LoginResponse;
import app.response.ReportListResponse;
import app.response.SessionResponse;
import app.response.SimpleResponse;
import app.response.StatusResponse;
import app.trading.DurationFormatter;
import websocket.transport.SocketTransport;
import websocket.transport.ConnectionState;
import k0.thread.ListUtils;
import k0.thread.MapUtils;

public class SystemApiClient extends ApiClient<Api.ApiService> implements AuthService, ResultCallbacks.Callback {

    public static final org.slf4j.Logger LOG7 = org.slf4j.LoggerFactory.getLogger(SystemApiClient.class);

    /**
     * Registers under the name "system", with Api.ApiService as the Retrofit interface behind api.
     */
    public SystemApiClient() {
        super("system", Api.ApiService.class);
    }

    @Override
    public final Promise ping(final String token) {
        // The body is the two UTF-8 bytes of an empty JSON object. checkOffsetAndCount confirms
        // that offset 0 and count 2 fit the array before RequestBody.create wraps that range with
        // no media type.
        byte[] data = "{}".getBytes(kotlin.text.Charsets.UTF_8);
        int start= 0;
        int range = data.length;
        okhttp3.internal.Util.checkOffsetAndCount(data.length, start, range);
        RequestBody request = RequestBody.create(data, null, start, range);
        Promise result = new Promise<>();
        Api.ApiService subject = api;
        // The reply is decoded as SessionResponse, and the token travels in the X-API-TOKEN
        // header.
        subject.ping(token, request).enqueue(new ResponseCallback<>(result, SessionResponse.class));
        return result;
    }

    @Override
    public final void onFailure(Throwable thr) {
    }

    @Override
    public final Promise login(final LoginRequest data) {
        Promise result = new Promise<>();
        Api.ApiService subject = api;
        subject.login(data).enqueue(new ResponseCallback<>(result, LoginResponse.class));
        return result;
    }

    @Override
    public final Promise logout(final String token) {
        // The logout body always has force enabled, while the token goes in the header.
        ForceRequest data = new ForceRequest();
        data.enableForce();
        Promise result = new Promise<>();
        Api.ApiService subject = api;
        subject.logout(token, data).enqueue(new ResponseCallback<>(result, SimpleResponse.class));
        return result;
    }

    @Override
    public final Promise changePassword(final String password, final String pin) {
        ChangePasswordRequest data = new ChangePasswordRequest();
        data.setPassword(password);
        // The second argument, pin, is sent as the old password.
        data.setOldPassword(pin);
        Promise result = new Promise<>();
        // AccountTypeToken's getType supplies the ValidationResponse type that the reply is
        // decoded into.
        com.google.gson.reflect.TypeToken typeToken = new AccountTypeToken();
        Api.ApiService subject = api;
        subject.changePassword(data).enqueue(new ResponseCallback<>(result, typeToken.getType()));
        return result;
    }

    @Override
    public final Promise subscribe(final DeviceInfo info, final PrivilegeSet userId, final String token) {
        MessageRegistration data = new MessageRegistration();
        data.setDevice(info);
        data.setMessageToken(token);
        // The PrivilegeSet's value is sent as the message types, alongside the device and the
        // messaging token.
        data.setMessageTypes(userId.getValue());
        Promise result = new Promise<>();
        Api.ApiService subject = api;
        subject.subscribe(data).enqueue(new ResponseCallback<>(result, StatusResponse.class));
        return result;
    }

    @Override
    public final Promise unsubscribe(final DeviceInfo info) {
        DeviceRequest data = new DeviceRequest();
        data.setDevice(info);
        Promise result = new Promise<>();
        Api.ApiService subject = api;
        subject.unsubscribe(data).enqueue(new ResponseCallback<>(result, DetailResponse.class));
        return result;
    }

    @Override
    public final Promise skipPassword() {
        Promise result = new Promise<>();
        // Decodes into ValidationResponse through ProfileTypeToken, the same target type
        // changePassword uses.
        com.google.gson.reflect.TypeToken typeToken = new ProfileTypeToken();
        Api.ApiService subject = api;
        subject.skipPassword().enqueue(new ResponseCallback<>(result, typeToken.getType()));
        return result;
    }

    @Override
    public final Promise getAccessIterator(final Long first, final Long last, final Long id, final int type) {
        // Each filter is added only when set, and null bounds, a null id and a non-positive type
        // are left out, so getAccessIterator(null, null, 5L, 0) sends only id=5.
        HashMap<String, Object> params = MapUtils.newHashMap(8);
        if (id != null) {
            params.put("id", id);
        }
        if (type > 0) {
            // type is sent as the page limit.
            params.put("limit", type);
        }
        if (first != null) {
            params.put("timeFrom", first);
        }
        if (last != null) {
            params.put("timeTo", last);
        }
        Promise result = new Promise<>();
        Api.ApiService subject = api;
        subject.getAccessIterator(params).enqueue(new ResponseCallback<>(result, AccessListResponse.class));
        return result;
    }

    @Override
    public final Promise getReportIterator(final Long id, final int type) {
        // Same rules as getAccessIterator without the time range, so getReportIterator(null, 20)
        // sends only limit=20.
        HashMap<String, Object> params = MapUtils.newHashMap(8);
        if (id != null) {
            params.put("id", id);
        }
        if (type > 0) {
            params.put("limit", type);
        }
        Promise result = new Promise<>();
        Api.ApiService subject = api;
        subject.getReportIterator(params).enqueue(new ResponseCallback<>(result, ReportListResponse.class));
        return result;
    }

    @Override
    public final Promise getReport(final Long val) {
        Promise result = new Promise<>();
        Api.ApiService subject = api;
        // This callback resolves without a type token and returns the streamed Response as is, so
        // the caller owns its body and must close it.
        subject.downloadReport(val).enqueue(new app.api.ResponseCallback(this, result));
        return result;
    }

    @Override
    public final Promise getCaptcha() {
        byte value = platform.code;
        Promise result = new Promise<>();
        Api.ApiService subject = api;
        // Requests a captcha 20 wide and 10 high.
        subject.getCaptcha(20, 10).enqueue(new ResponseCallback<>(result, CaptchaResponse.class));
        return result;
    }

    @Override
    public final Task createDefaultStore() {
        // Runs the shared Api.service PingMessage through executeRequest and returns its Task.
        return executeRequest(Api.service);
    }

    @Override
    public final Promise fetchRelease() {
        Promise result = new Promise<>();
        com.google.gson.reflect.TypeToken typeToken = new ResultListTypeToken();
        Api.ApiService subject = api;
        // The version string and platform code match what checkHosts sends, and ProfileCallback
        // probes the download URLs before settling the promise.
        subject.getRelease(platform.code, "1.2.20").enqueue(new ProfileCallback(this, result, typeToken));
        return result;
    }

    /**
     * Sends a HEAD request for the release endpoint to every host; the promise
     * fails only once every request has failed.
     */
    @Override
    public final Promise checkHosts(final String[] hosts) {
        ServerConfig serverConfig = ServerConfig.instance;
        Promise result = new Promise<>();
        // One counter covers all hosts, and only failures in ReleaseCallback decrement it.
        AtomicInteger pending = new AtomicInteger(hosts.length);
        int length = hosts.length;
        for (int index = 0; index < length; index++) {
            // Each URL is the server base for the host plus the API path and "release", with
            // appVersion and appType added as query parameters.
            String base = serverConfig.buildUrl(-1, hosts[index]) + serverConfig.apiPath;
            HttpUrl.Builder scheme = HttpUrl.parse(base + "release").newBuilder();
            scheme.addQueryParameter("appVersion", "1.2.20");
            scheme.addQueryParameter("appType", String.valueOf(Byte.valueOf(platform.code)));
            HttpUrl url = scheme.build();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url.toString());
            // These three headers are set to the literal value false on every probe, and checkAll
            // sets the same ones.
            builder.addHeader("X-API-TOKEN", "false");
            builder.addHeader("_pending", "false");
            builder.addHeader("_logging", "false");
            SessionResponse metric = new SessionResponse();
            // The start stamp is taken per probe, so each callback measures only its own request.
            metric.setTime(System.nanoTime());
            OkHttpClient subject = httpClient;
            // HEAD asks for headers only, so the probe measures reachability without downloading a
            // body.
            builder.method("HEAD", null);
            okhttp3.Request request = builder.build();
            subject.newCall(request).enqueue(new ReleaseCallback(this, pending, result, metric));
        }
        return result;
    }

    /**
     * Sends a HEAD request to every URL; the promise fails only once every
     * request has failed.
     */
    public final Promise checkAll(final ObjectList values) {
        Promise result = new Promise<>();
        // The counter is sized before the empty check, and an empty list completes at once with
        // null, which ProfileCallback turns into a store-URL update.
        AtomicInteger pending = new AtomicInteger(values.size);
        if (ListUtils.isEmptyList(values)) {
            return Promise.completed(null);
        }
        for (int index = 0; index < values.size; index++) {
            // Every element is cast to String and parsed as an absolute URL.
            String address = (String) values.elements[index];
            HttpUrl url = HttpUrl.parse(address).newBuilder().build();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url.toString());
            builder.addHeader("X-API-TOKEN", "false");
            builder.addHeader("_pending", "false");
            builder.addHeader("_logging", "false");
            final SessionResponse metric = new SessionResponse();
            metric.setTime(System.nanoTime());
            OkHttpClient subject = httpClient;
            builder.method("HEAD", null);
            okhttp3.Request request = builder.build();
            // Uses ReleaseCallbackProvider's callback-role constructor, and all probes share
            // pending and result.
            ReleaseCallbackProvider callback = new ReleaseCallbackProvider(this, pending, result, metric);
            subject.newCall(request).enqueue(callback);
        }
        return result;
    }

    @Override
    public final void resetState(boolean flag) {
        // Listener lists come from the importer's entriesByKey map, and a null map leaves nothing
        // to cascade to.
        ConcurrentHashMap listeners = ((HttpImporterBase) this.connection).entriesByKey;
        int establish = 0;
        int count;
        if (listeners == null) {
            count = 0;
        } else {
            count = listeners.size();
        }
        // The processors are flattened into one list before super.resetState runs, so the cascade
        // uses the set registered on entry.
        ObjectList processors = new ObjectList<>(count);
        if (count > 0) {
            for (List list : (Collection<List>) listeners.values()) {
                processors.addAll(list);
            }
        }
        super.resetState(flag);
        // Reset every other registered client as well
        for (; establish < processors.size; establish++) {
            Processor processor2 = (Processor) processors.elements[establish];
            // This client is skipped because super.resetState has already reset it, and every
            // other entry is cast to ApiClient and reset with the same flag.
            if (processor2 != this) {
                ((ApiClient) processor2).resetState(flag);
            }
        }
    }

    @Override
    public final ConnectionState getSettings() {
        SocketTransport connection = ((HttpImporter) this.connection).connection;
        // Reads the current state of the importer's socket transport.
        ConnectionState state = connection.getState();
        return state;
    }

    @Override
    public final Promise prepareTask(final boolean mask) {
        SocketTransport connection = ((HttpImporter) this.connection).connection;
        // mask is handed to NavigationStep together with the transport.
        NavigationStep transition = new NavigationStep(connection, mask);
        Task task = new Task(transition);
        // If the executor rejects the task, the task is failed so the Promise still gets an
        // outcome.
        try {
            connection.executor.execute(task);
        } catch (Throwable thr) {
            task.fail(thr);
        }
        Promise result = new Promise();
        // The returned promise goes to the DurationFormatter callback added to the task, which
        // also sees a task that was failed after a rejected execute.
        task.addCallback(new DurationFormatter(this, result));
        return result;
    }

    @Override
    public final void disconnect() {
        ((HttpImporter) this.connection).connection.disconnect();
    }

    @Override
    public final Task getScheduler() {
        // Starts the importer's asynchronous connect and returns its Task.
        return ((HttpImporter) this.connection).connectAsync();
    }

    @Override
    public final long onTerminate(final long elapsed, final TimeUnit unit) {
        HttpImporterBase subject = (HttpImporterBase) this.connection;
        SystemApiClient value = this;
        SystemApiClient item = value;
        // Undoes onStart and returns elapsed unchanged without waiting for anything.
        subject.removeListener(item);
        return elapsed;
    }

    @Override
    public final void onCancel(Throwable thr) {
        // A cancellation resets this client and every other registered client with flag false.
        resetState(false);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onChanged(Request event) {
        // Only BaseCallback events trigger a reset, with flag true, and other events are ignored.
        if (event instanceof BaseCallback) {
            resetState(true);
        }
    }

    @Override
    public final void onStart() {
        HttpImporterBase subject = (HttpImporterBase) this.connection;
        SystemApiClient value = this;
        SystemApiClient item = value;
        // Paired with onTerminate, which removes this same listener.
        subject.addListener(item);
    }

    @Override
    public final Counters getConverter() {
        // Returns the settings counters from this client's config.
        return config.settings;
    }

    /** Set false when a screen closes (CloseTask); true after a connect through prepareTask (loggedOut). */
    public volatile boolean active, loggedOut;

    @Override
    public final void setActive(boolean active) {
        // The field is volatile, so the new value is visible to other threads without locking.
        this.active = active;
    }

    public final void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }
}
