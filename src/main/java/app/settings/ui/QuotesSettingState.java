/*
 * Quotes settings screen state. onCopied gives the target a copyValue copy of this settings group.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.model6.ItemGroup;

public class QuotesSettingState extends StateEntry {
    public ItemGroup settings = new ItemGroup();

    @Override
    public final void onCopied(StateEntry screen) {
        ((QuotesSettingState) screen).settings = copyValue(this.settings, true);
    }
}
