/*
 * Stores alert preferences as a PrivilegeSet plus a version string. copyOrDefault always returns a
 * new instance. Given null, it switches on three privileges (LIQUIDATION, EXECUTE_ORDER, LOGIN).
 * Given an instance, it copies that instance and turns LOGIN on when the set reports isOutdated.
 * create copies the set through its own create().
 */
package app.order2;

import java.io.Serializable;

import app.order.Privilege;
import app.order.PrivilegeSet;
import app.types.Factory;

public class AlertSettings implements Factory, Serializable {
    private PrivilegeSet types = new PrivilegeSet();
    private String mobileVersion;

    public static AlertSettings copyOrDefault(AlertSettings settings) {
        AlertSettings alertSettings;
        if (settings == null) {
            alertSettings = new AlertSettings();
            PrivilegeSet set = new PrivilegeSet();
            set.setPrivilege(Privilege.LIQUIDATION, true);
            set.setPrivilege(Privilege.EXECUTE_ORDER, true);
            set.setPrivilege(Privilege.LOGIN, true);
            alertSettings.types = set;
        } else {
            alertSettings = new AlertSettings();
            alertSettings.types = settings.types.create();
            alertSettings.mobileVersion = settings.mobileVersion;

            // Only the new instance's set is changed here; the argument's set is not touched by
            // this method.
            if (alertSettings.types.isOutdated()) {
                alertSettings.types.setPrivilege(Privilege.LOGIN, true);
            }
        }
        return alertSettings;
    }

    public final PrivilegeSet getTypes() {
        return types;
    }

    public final void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
        // markVersioned is called on every call, even when the version string is null or
        // unchanged.
        this.types.markVersioned();
    }

    @Override
    public final Object create() {
        AlertSettings settings = new AlertSettings();
        settings.types = types.create();
        settings.mobileVersion = mobileVersion;
        return settings;
    }

    @Override
    public final String toString() {
        return k0.b0.b.j(getClass().getSimpleName(), "[", "]");
    }

}
