/*
 * An Option whose value is the password validation result. getValue asks the controller's
 * AuthService for skipPassword(), takes the result with get() and returns it as a
 * ValidationResponse.
 */
package app.settings.ui;

import k0.model2.Option;
import app.response.ValidationResponse;
import app.service.AuthService;

/**
 * Supplies the password validation result of the password controller.
 */
public final class PasswordDataProvider extends Option {

    public final PasswordController controller;


    public PasswordDataProvider(final PasswordController controller) {
        super(false, false, false);

        this.controller = controller;
    }

    @Override
    public final Object getValue() {
        final AuthService model = PasswordController.getPasswordModel(this.controller);

        // The value delivered by get() must be a ValidationResponse, or the cast throws.
        final ValidationResponse obj = (ValidationResponse) model.skipPassword().get();

        PasswordController.LOG14.getClass();

        return obj;
    }
}
