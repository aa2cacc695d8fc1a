/*
 * A deferred step that reads the current session from the database and returns it as its value.
 * The task is prepared only when the session succeeds.
 */
package app.screens;

import app.response.AuthResponse;
import k0.model2.Option;
import app.concurrent.Promise;

public final class SplashTask extends Option {

    public final SplashController controller;

    public SplashTask(SplashController controller) {
        // The three flags are fixed false for every splash task.
        super(false, false, false);
        this.controller = controller;
    }

    @Override
    public final Object getValue() {
        final SplashController dispatcher = controller;

        final AuthResponse session = SplashController.getDatabase(dispatcher).getSession();
        if (!session.isSuccess()) {
            // A failed session is returned as is, and no task is prepared for it.
            return session;
        }

        // prepareTask is called with true and waited on. Its result is dropped, and the same
        // session object is returned.
        final Promise dc = (Promise) SplashController.getRepository(dispatcher).prepareTask(true);

        dc.get();
        return session;
    }

}
