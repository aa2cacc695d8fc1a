/*
 * State for the settings list, holding the LayoutTree built by SettingController.onPrepare. create
 * and createInstance do the same work: they build a new SettingState through the int constructor,
 * copy the base fields with StateEntry.copyFields, then copy settings with copyValue.
 */
package app.settings.ui;

import app.data.StateEntry;
import k0.layout.LayoutTree;
import app.order.api.Request;

public class SettingState extends StateEntry {

    public LayoutTree settings;

    public SettingState() {

    }


    @Override
    public final Request create() {
        SettingState entry = new SettingState(0);

        StateEntry.copyFields(this, entry);

        entry.settings = entry.copyValue(this.settings, false);

        return entry;
    }

    @Override
    public final Request createInstance() {
        SettingState entry = new SettingState(0);

        StateEntry.copyFields(this, entry);

        entry.settings = entry.copyValue(this.settings, false);

        return entry;
    }

    /**
     * The copy methods go through this constructor; its argument is not read.
     */
    public SettingState(int unused) {

    }

}
