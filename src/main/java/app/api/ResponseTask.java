package app.api;

import java.util.concurrent.Callable;

import k0.xg.h0;
import k0.xh.z;

import k0.api.ApiClient;

/**
 * Resolves a raw response with no type token and returns it cast to z. A result of any other type
 * throws ClassCastException.
 */
public final class ResponseTask implements Callable<z<h0>> {

        public final ResponseCallback owner;

        public final z<h0> response;

        public ResponseTask(ResponseCallback owner, z<h0> response) {
            this.owner = owner;
            this.response = response;
        }

        @Override
        public final z<h0> call() {
            ApiClient subject = owner.client;
            Object result = subject.resolveResponse(response, null);
            return z.class.cast(result);
        }
    }
