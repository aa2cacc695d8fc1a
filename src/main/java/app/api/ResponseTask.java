package app.api;

import java.util.concurrent.Callable;

import okhttp3.ResponseBody;
import retrofit2.Response;

import k0.api.ApiClient;

/**
 * Resolves a raw response with no type token and returns it cast to Response. A result of any other type
 * throws ClassCastException.
 */
public final class ResponseTask implements Callable<Response<ResponseBody>> {

        public final ResponseCallback owner;

        public final Response<ResponseBody> response;

        public ResponseTask(ResponseCallback owner, Response<ResponseBody> response) {
            this.owner = owner;
            this.response = response;
        }

        @Override
        public final Response<ResponseBody> call() {
            ApiClient subject = owner.client;
            Object result = subject.resolveResponse(response, null);
            return Response.class.cast(result);
        }
    }
