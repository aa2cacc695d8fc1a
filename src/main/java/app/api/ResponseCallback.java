/*
 * Retrofit callback used by getReport. A transport failure fails the promise with the wrapped
 * exception. A response is handed, together with the promise, to ApiClient.runAndComplete inside a
 * ResponseTask that resolves it with no type token.
 */
package app.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import k0.api.ApiClient;
import app.concurrent.Promise;
import app.net.interceptor.AbstractProvider;

public final class ResponseCallback extends AbstractProvider<ResponseBody> {

        public final SystemApiClient client;

        public final Promise result;

        public ResponseCallback(SystemApiClient client, Promise result) {
            this.client = client;
            this.result = result;
        }

        @Override
        public final void onFailure(Call<ResponseBody> call, Throwable thr) {
            Throwable ex = ApiClient.wrapException(thr);
            result.fail(ex);
        }

        @Override
        public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            ResponseTask source = new ResponseTask(this, response);
            ApiClient.runAndComplete(result, source);
        }
    }
