/*
 * Screen state for the exceed settings: an ItemGroup plus two maps keyed by Short, all filled by
 * ExceedController.onPrepare. onCopied writes copies of all three into another ExceedState.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.model6.ItemGroup;

import java.util.Map;

public class ExceedState extends StateEntry {

    public ItemGroup exceedData;
    public Map<Short, ProductSpec> prices;
    public Map<Short, LocalizedName> quantities;

    public ExceedState() {

        // exceedData starts non-null, so ExceedController.onPrepare can assign its batch directly.
        // prices and quantities stay null until then.
        this.exceedData = new ItemGroup();
    }

    @Override
    public final void onCopied(StateEntry other) {
        ExceedState entry = (ExceedState) other;
        entry.exceedData = copyValue(this.exceedData, true);
        entry.prices = copyMap(this.prices, true);
        entry.quantities = copyMap(this.quantities, true);
    }

}
