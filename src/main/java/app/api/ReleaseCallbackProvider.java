/*
 * In its callback role it handles checkAll probes the way ReleaseCallback handles checkHosts
 * probes. A success fills that probe's SessionResponse and completes the shared promise. Each
 * failure decrements the shared counter, and the promise fails only when the counter reaches zero.
 * Every field is cast to its role's type at the point of use. In its provider role, get resolves
 * four providers in field order and builds a k0.ta.d from the Context, store and config results.
 */
package app.api;

import android.content.Context;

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

/**
 * Serves two uses through Object fields: the HEAD-probe callback for checkAll and a javax.inject.Provider
 * provider. The constructor that ran decides what each field holds, so using the other role fails
 * with ClassCastException.
 */
public final class ReleaseCallbackProvider implements Callback, javax.inject.Provider {

        /**
         * Holds the probe's SessionResponse in the callback role, or a k0.sa.e supplying the
         * config in the provider role.
         */
        public final Object metrics;

        /**
         * The owning SystemApiClient, or the provider whose value get casts to app.clock.Clock.
         */
        public final Object client;

        /**
         * The shared AtomicInteger counter, or the provider of the Context.
         */
        public final Object pending;

        /**
         * The shared Promise, or the provider of the k0.ua.d store.
         */
        public final Object result;

        /**
         * Provider-role constructor; argument names follow the fields, not what they hold.
         */
        public ReleaseCallbackProvider(javax.inject.Provider pending, javax.inject.Provider result, k0.sa.e metrics, javax.inject.Provider client) {
            this.pending = pending;
            this.result = result;
            this.metrics = metrics;
            this.client = client;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (ExceptionUtils.hasCause(e, ConnectException.class) || ExceptionUtils.hasCause(e, UnknownHostException.class) || ExceptionUtils.hasCause(e, SocketTimeoutException.class) || ExceptionUtils.hasCause(e, ConnectTimeoutException.class)) {

            } else if (ExceptionUtils.hasCause(e, FastException.class)) {

            }
            // This cast fails if the instance was built with the provider-role constructor.
            if (((AtomicInteger)pending).decrementAndGet() <= 0) {
                ((Promise)result).fail(ApiClient.wrapException(e));
            }
            String address = call.request().url().host();
            ExceptionUtils.rootMessage(e);
        }

        @Override
        public void onResponse(final Call call, Response response) {
            final ApiClient client = (SystemApiClient)this.client;
            final SessionResponse result = (SessionResponse)this.metrics;
            final HttpUrl url = call.request().url();
            final String address = url.host();
            final int port = url.port();
            final String uri = url.url().toString();
            try {
                ResponseBody body = response.body();
                try {
                    // As in ReleaseCallback, a non-2xx reply counts as a probe failure only if
                    // resolveResponse throws on it.
                    if (!response.isSuccessful()) {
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
                    ((Promise)this.result).complete(result);
                    DateFormats.formatDuration(range);
                } catch (Throwable thr) {
                    // The body is closed on the error path too, so the response is always
                    // released, and a close error becomes suppressed on the original.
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
                // This decrement is shared with onFailure, so with two URLs the promise fails on
                // the second failure of either kind.
                if (((AtomicInteger)pending).decrementAndGet() <= 0) {
                    ((Promise)this.result).fail(ApiClient.wrapException(e));
                }
                ExceptionUtils.rootMessage(e);
            }
        }

        @Override
        public Object get() {
            // Providers are resolved in field order: pending, result, metrics, client.
            Context context = (Context) ((javax.inject.Provider) pending).get();
            k0.ua.d store = (k0.ua.d) ((javax.inject.Provider) result).get();
            k0.ta.e config = (k0.ta.e) ((k0.sa.e) metrics).get();
            app.clock.Clock clock = (app.clock.Clock) ((javax.inject.Provider) client).get();
            return new k0.ta.d(context, store, config);
        }

        /**
         * Callback-role constructor, used by checkAll.
         */
        public ReleaseCallbackProvider(SystemApiClient client, AtomicInteger pending, Promise result, SessionResponse metrics) {
            this.client = client;
            this.pending = pending;
            this.result = result;
            this.metrics = metrics;
        }
    }
