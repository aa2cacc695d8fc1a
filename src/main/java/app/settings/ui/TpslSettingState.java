/*
 * State for the Tpsl settings screen. It holds the settings group plus instrument specs and names
 * keyed by instrument id, and onCopied copies all three into the target.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.model6.ItemGroup;

import java.util.Map;

public class TpslSettingState extends StateEntry {
    public ItemGroup settings = new ItemGroup();
    /**
     * Keys are the ids from ProductSpec.getId, which TpslListView also uses to look up names and
     * values. The map must be non-null when the list is rebuilt.
     */
    public Map<Short, ProductSpec> instruments;
    public Map<Short, LocalizedName> instrumentNames;

    @Override
    public final void onCopied(StateEntry screen) {
        TpslSettingState tpslSettingsState = (TpslSettingState) screen;
        tpslSettingsState.settings = copyValue(this.settings, true);
        tpslSettingsState.instruments = copyMap(this.instruments, true);
        tpslSettingsState.instrumentNames = copyMap(this.instrumentNames, true);
    }
}
