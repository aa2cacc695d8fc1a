/*
 * State entry holding a device session and alert settings for the push settings screen; onCopied
 * gives the target copies of both via copyValue with flag true.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.order2.AlertSettings;
import app.order2.DeviceSession;

public class PushSettingsState extends StateEntry {
    public DeviceSession settings;
    public AlertSettings pushSettings;

    @Override
    public final void onCopied(StateEntry copy) {
        final PushSettingsState target = (PushSettingsState) copy;
        target.settings = copyValue(this.settings, true);
        target.pushSettings = copyValue(this.pushSettings, true);
    }
}
