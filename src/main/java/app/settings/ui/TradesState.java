/*
 * Holds the trades screen's item group, starting from a new group. On copy, the copy's group comes
 * from copyValue with the flag true.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.model6.ItemGroup;

public class TradesState extends StateEntry {

    public ItemGroup tradesConfig = new ItemGroup();

    @Override
    public final void onCopied(StateEntry copy) {
        TradesState state = (TradesState) copy;
        state.tradesConfig = copyValue(this.tradesConfig, true);
    }
}
