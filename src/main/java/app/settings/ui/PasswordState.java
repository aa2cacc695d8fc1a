/*
 * Password screen state: a SkipMode given at construction, which is null for the no-argument
 * constructor, and the Credentials set by PasswordController.onPrepare. onCopied writes both into
 * another PasswordState.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.order.SkipMode;
import app.order2.Credentials;

public class PasswordState extends StateEntry {

    public SkipMode passwordValue;
    public Credentials confirmState;

    public PasswordState() {
        this(null);
    }

    public PasswordState(final SkipMode value) {

        this.passwordValue = value;

    }

    @Override
    public final void onCopied(StateEntry other) {
        PasswordState entry = (PasswordState) other;
        // passwordValue is assigned by reference, while confirmState goes through copyValue.
        entry.passwordValue = passwordValue;
        entry.confirmState = copyValue(confirmState, false);
    }

}
