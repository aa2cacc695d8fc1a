package app.api;

import k0.xg.h0;
import k0.xh.d;
import k0.xh.z;

import k0.api.ApiClient;
import app.concurrent.Promise;
import app.net.interceptor.AbstractProvider;

/**
 * Used for report downloads, where the response is resolved without a type token.
 */
public final class ResponseCallback extends AbstractProvider<h0> {

        public final SystemApiClient client;

        public final Promise result;

        public ResponseCallback(SystemApiClient client, Promise result) {
            this.client = client;
            this.result = result;
        }

        @Override
        public final void a(d<h0> call, Throwable thr) {
            Throwable ex = ApiClient.wrapException(thr);
            result.fail(ex);
        }

        @Override
        public final void b(d<h0> call, z<h0> response) {
            // The task's outcome, whether value or exception, settles the promise through
            // runAndComplete.
            ResponseTask source = new ResponseTask(this, response);
            ApiClient.runAndComplete(result, source);
        }
    }
