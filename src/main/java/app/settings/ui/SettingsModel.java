/*
 * State entry carrying one Credentials value; on copy, the target receives it through copyValue
 * with false.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.order2.Credentials;

public class SettingsModel extends StateEntry {
    public Credentials settings;

    @Override
    public final void onCopied(StateEntry target) {
        SettingsModel n = (SettingsModel) target;
        n.settings = super.copyValue(this.settings, false);
    }
}
