package app.settings.ui;

import app.data.StateEntry;
import app.order2.IndicatorSettings;

/**
 * Entry of the indicator settings screen: the settings being edited and the selected tab.
 */
public class IndicatorSettingState extends StateEntry {
    public IndicatorSettings settings;
    public Tab selected = Tab.TAB_1;

    public enum Tab { TAB_1, TAB_2, TAB_3 }

    @Override
    public final void onCopied(StateEntry copy) {
        IndicatorSettingState state = (IndicatorSettingState) copy;
        state.settings = copyValue(this.settings, true);
        state.selected = this.selected;
    }
}
