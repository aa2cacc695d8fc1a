/*
 * Presents the splash screen. dispatch copies the image loader's settings into the SplashState.
 * onPrepare does the same, then resolves the route and fetches release info, keeping the
 * UpdateInfo as state.session. The two static getters give SplashTask access to the inherited
 * repository and database.
 */
package app.screens;

import app.data.DataPresenter;
import app.model6.UpdateInfo;
import app.order.api.Request;
import app.service.AuthService;
import trading.api.AccountSession;

public class SplashController extends DataPresenter {

    public SplashController() {
        super("controller.utility.splash");
    }

    /**
     * Static accessors let SplashTask reach the inherited repository and database fields through a
     * controller reference.
     */
    public static AuthService getRepository(SplashController corp) {
        AuthService dc = corp.repository;
        return dc;
    }

    public static AccountSession getDatabase(SplashController corp) {
        AccountSession dc = corp.database;
        return dc;
    }

    @Override
    public final void dispatch(final Request request) {
        final SplashState state = (SplashState) request;
        state.config = imageLoader.getSettings();
    }

    @Override
    public final void onPrepare(final Request request) {
        final SplashState state = (SplashState) request;

        state.config = imageLoader.getSettings();

        // The route result is not kept. The call only has to finish before the release lookup
        // below runs.
        resolveRoute().get();

        final UpdateInfo session = (UpdateInfo) repository.fetchRelease().get();
        state.session = session;

        //  Load portal settings unless an update is pending that cannot be postponed

        if (session == null || session.isPostponable()) {
            // A null session means no release info came back, so the settings load in that case as
            // well.
            store.loadPortalSettings();
        }
    }

}
