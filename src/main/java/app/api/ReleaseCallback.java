/*
 * Handles one HEAD probe sent by checkHosts, and all probes of one call share the same pending
 * counter and result promise. A 2xx reply, or any reply that resolveResponse accepts, stamps the
 * probe's SessionResponse with host, port, elapsed nanoseconds and URL, then completes the shared
 * promise with it. Failures only decrement the counter, so the promise fails just when every probe
 * has failed.
 */
package app.api;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;

import org.apache.http.conn.ConnectTimeoutException;

import k0.api.ApiClient;
import app.concurrent.Promise;
import app.core.error.FastException;
import app.time.DateFormats;
import app.response.SessionResponse;
import k0.thread.ExceptionUtils;

public final class ReleaseCallback implements Callback {

        /**
         * Per-probe SessionResponse, created by checkHosts with a start stamp and filled in on
         * success.
         */
        public final SessionResponse metrics;

        public final SystemApiClient client;

        /**
         * Starts at the number of hosts, and successes never decrement it.
         */
        public final AtomicInteger pending;

        public final Promise result;

        public ReleaseCallback(SystemApiClient client, AtomicInteger pending, Promise result, SessionResponse metrics) {
            this.client = client;
            this.pending = pending;
            this.result = result;
            this.metrics = metrics;
        }

        @Override
        public final void onFailure(Call call, IOException e) {
            if (ExceptionUtils.hasCause(e, ConnectException.class) || ExceptionUtils.hasCause(e, UnknownHostException.class) || ExceptionUtils.hasCause(e, SocketTimeoutException.class) || ExceptionUtils.hasCause(e, ConnectTimeoutException.class)) {

            } else if (ExceptionUtils.hasCause(e, FastException.class)) {

            }
            // With three hosts the counter goes 3, 2, 1, 0, and only the third failure fails the
            // promise, using that failure's exception.
            if (pending.decrementAndGet() <= 0) {
                result.fail(ApiClient.wrapException(e));
            }
            String address = call.request().url().host();
            ExceptionUtils.rootMessage(e);
        }

        @Override
        public final void onResponse(final Call call, Response response) {
            final ApiClient client = this.client;
            final SessionResponse result = this.metrics;
            // URL parts are read from the request, not the response, so they name the host that
            // was probed.
            final HttpUrl url = call.request().url();
            final String address = url.host();
            final int port = url.port();
            final String uri = url.url().toString();
            try {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply is wrapped as a Retrofit error response so
                        // resolveResponse can turn it into an exception; if it throws, the probe
                        // counts as a failure.
                        final retrofit2.Response<ResponseBody> wrapped = retrofit2.Response.error(body, response);
                        client.resolveResponse(wrapped, null);
                    }
                    // Elapsed time since the probe was sent
                    final long range = System.nanoTime() - result.getTimeBegin();
                    result.setHost(address);
                    result.setPort(port);
                    result.setTime(range);
                    result.setUrl(uri);
                    result.markSuccess();
                    this.result.complete(result);
                    DateFormats.formatDuration(range);
                } catch (Throwable thr) {
                    // On the error path the body is closed before rethrowing, and a close error is
                    // attached as suppressed rather than hiding the original.
                    if (body != null) {
                        try {
                            body.close();
                        } catch (Throwable suppressed) {
                            thr.addSuppressed(suppressed);
                        }
                    }
                    throw thr;
                }
                if (body != null) {
                    body.close();
                }
            } catch (Throwable e) {
                // Reached for resolve errors and body-close errors alike, and it counts toward the
                // all-failed rule just as onFailure does.
                if (pending.decrementAndGet() <= 0) {
                    this.result.fail(ApiClient.wrapException(e));
                }
                ExceptionUtils.rootMessage(e);
            }
        }
    }
