/*
 * Timed service with a nested callback for cancel, finish and failure outcomes.
 */
package app.callback;

import app.types.TimedService;

public interface ResultCallbacks extends TimedService {

    interface Callback {

        void onCancel(Throwable cause);

        void onFinish();

        void onFailure(Throwable cause);
    }
}
