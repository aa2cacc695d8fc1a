/*
 * Carries the about screen's device session. On copy, the copy's session is set from copyValue
 * with the flag true.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.order2.DeviceSession;

public class AboutState extends StateEntry {

    public DeviceSession aboutConfig;

    @Override
    public final void onCopied(StateEntry copy) {
        AboutState state = (AboutState) copy;
        state.aboutConfig = copyValue(this.aboutConfig, true);
    }

}
