/*
 * One click listener class used for two SettingsFormFragment controls, chosen by mode: mode 0
 * hides the password error, and any other mode flips rememberCheckBox.
 */
package app.settings.ui;

import android.view.View;
import android.widget.CompoundButton;

/** Listener for settings screen interactions. */
public final class ToggleClickListener implements View.OnClickListener {

    public final SettingsFormFragment owner;

    public final int mode;


    public ToggleClickListener(final SettingsFormFragment owner, final int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.owner.passwordError.hide();
                break;
            default:
                // Any mode other than 0 ends here and inverts the checkbox's current state.
                CompoundButton button = this.owner.rememberCheckBox;
                button.setChecked(!button.isChecked());
                break;
        }

    }

}
