package app.trading;

import app.customer.login.LoginController;
import app.customer.login.LoginState;
import k0.model2.Option;

/**
 * Background step of a screen; kind picks it. 3: load a new captcha into the login state copy.
 */
public final class SignalBarController extends Option {
    public final Object target;
    public final Object model;
    public final int kind;

    public SignalBarController(Object target, Object model, int kind) {
        super(false, false, false);
        this.target = target;
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final Object getValue() {
        switch (kind) {
            case 3:
            default:
                return ((LoginController) target).loadCaptcha((LoginState) model);
        }
    }
}
