/*
 * Settles the fetchRelease promise in two stages. It first decodes the reply with the given type
 * token into an UpdateInfo. It then probes that update's download URLs through checkAll and
 * completes the promise with an UpdateInfo rebuilt from the probe outcome. A decode failure fails
 * the promise, but any probe problem, including waiting too long, still completes it.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import k0.api.ApiClient;
import app.collect.ObjectList;
import app.concurrent.Promise;
import app.model6.UpdateInfo;
import app.net.interceptor.AbstractProvider;
import app.response.SessionResponse;

public final class ProfileCallback extends AbstractProvider<ResponseBody> {

        public final SystemApiClient client;

        public final Promise result;

        public final com.google.gson.reflect.TypeToken typeToken;

        public ProfileCallback(SystemApiClient client, Promise result, com.google.gson.reflect.TypeToken typeToken) {
            this.client = client;
            this.result = result;
            this.typeToken = typeToken;
        }

        @Override
        public final void onFailure(Call<ResponseBody> call, Throwable thr) {
            Throwable ex = ApiClient.wrapException(thr);
            result.fail(ex);
        }

        @Override
        public final void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
            SystemApiClient dest = client;
            Promise result = this.result;
            try {
                com.google.gson.reflect.TypeToken token = typeToken;
                // resolveResponse applies the type token; if it throws, the probes are skipped and
                // the outer catch fails the promise.
                Object value = dest.resolveResponse(response, token);
                UpdateInfo update = UpdateInfo.class.cast(value);
                try {
                    // Probe the download URLs, waiting up to 3 seconds for an answer
                    ObjectList list = UpdateInfo.apkUrls(update);
                    Promise future = dest.checkAll(list);
                    // Blocks the thread delivering this callback for at most 3 seconds, and a
                    // timeout throws into the inner catch.
                    Object check = future.get(3L, TimeUnit.SECONDS);
                    SessionResponse safe = SessionResponse.class.cast(check);
                    // checkAll yields null when the update lists no URLs, and in that case the
                    // store URL form is used.
                    if (safe == null) {
                        result.complete(UpdateInfo.withStoreUrl(update, null));
                    } else {
                        // Otherwise the SessionResponse of the probe that completed the promise
                        // supplies the URL it reached.
                        result.complete(UpdateInfo.withUrl(update, safe.getUrl()));
                    }
                } catch (Throwable thr) {
                    // Any probe error still completes the promise, falling back to withStoreUrl
                    // instead of failing.
                    result.complete(UpdateInfo.withStoreUrl(update, ""));
                }
            } catch (Throwable e) {
                Throwable ex = ApiClient.wrapException(e);
                result.fail(ex);
            }
        }
    }
