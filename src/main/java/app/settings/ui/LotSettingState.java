/*
 * State for the lot setting screen, filled by LotSettingController. onCopied carries lotInfo and
 * both maps into the copy through copyValue and copyMap, with the flag set to true.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.model6.ItemGroup;

import java.util.Map;

public class LotSettingState extends StateEntry {
    public Map<Short, ProductSpec> askMap;
    public Map<Short, LocalizedName> bidMap;
    public ItemGroup lotInfo = new ItemGroup();

    @Override
    public final void onCopied(StateEntry stateEntry) {
        LotSettingState lotSettingState = (LotSettingState)stateEntry;
        lotSettingState.lotInfo = copyValue(this.lotInfo, true);
        lotSettingState.bidMap = copyMap(this.bidMap, true);
        lotSettingState.askMap = copyMap(this.askMap, true);
    }
}
