/*
 * Prepares a PasswordState by storing imageLoader.getSettings() in its confirmState. It also
 * exposes the inherited repository, an AuthService, through static accessors; PasswordDataProvider
 * reads it through getPasswordModel.
 */
package app.settings.ui;

import app.data.DataPresenter;
import app.order.api.Request;
import app.service.AuthService;

/**
 * Controller for the password settings screen.
 */
public class PasswordController extends DataPresenter {

    public static final org.slf4j.Logger LOG14 =
            org.slf4j.LoggerFactory.getLogger(PasswordController.class);


    public PasswordController() {
        super("controller.setting.password");
    }

    /**
     * Returns the controller's repository field as it is; getPasswordModelAlt returns the same
     * field.
     */
    public static AuthService getPasswordModel(final PasswordController controller) {
        return controller.repository;
    }

    public static AuthService getPasswordModelAlt(final PasswordController controller) {
        return controller.repository;
    }

    @Override
    public final void onPrepare(Request entry) {
        // The request must be a PasswordState, or the cast throws.
        PasswordState state = (PasswordState) entry;
        state.confirmState = imageLoader.getSettings();
    }
}
