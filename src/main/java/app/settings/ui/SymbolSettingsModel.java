/*
 * State entry holding a list of items; on copy, the target gets the list through copyList with
 * true.
 */
package app.settings.ui;

import app.data.StateEntry;

import java.util.AbstractList;

public class SymbolSettingsModel extends StateEntry {

    public AbstractList items;

    @Override
    public final void onCopied(StateEntry target) {
        SymbolSettingsModel n = (SymbolSettingsModel) target;
        n.items = super.copyList(this.items, true);
    }
}
