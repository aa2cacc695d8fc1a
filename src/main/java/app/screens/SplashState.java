/*
 * Splash screen state holding an update session and credentials, both passed to copyValue with
 * false when a state is copied.
 */
package app.screens;

import app.data.StateEntry;
import app.model6.UpdateInfo;
import app.order2.Credentials;

public class SplashState extends StateEntry {
    public Credentials config;
    public UpdateInfo session;

    @Override
    public final void onCopied(StateEntry state) {
        SplashState se = (SplashState) state;
        se.session = copyValue(this.session, false);
        se.config = copyValue(this.config, false);
    }
}
