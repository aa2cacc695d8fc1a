/*
 * Handles two kinds of toggle, chosen by kind: kind 0 shows or hides an OrderSettingsFragment's
 * hedge views, and any other kind writes the toggle into a CheckAdapter's chart config. The target
 * must be the type its kind expects, or the cast in onCheckedChanged throws ClassCastException.
 */
package app.settings.ui;

import android.widget.CompoundButton;

import app.adapter.CheckAdapter;
import app.adapter.Item;
import app.ui.util.ViewUtils;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int kind = this.kind;
        Object object = this.target;
        switch (kind) {
            default: {
                CheckAdapter adapter = (CheckAdapter)object;
                Item item = (Item)compoundButton.getTag();
                // Any kind other than 0 stores the checked state in the chart config, under the
                // tagged item's value.
                adapter.state.settings.getChartConfig().setFlag(item.value, compoundButton.isChecked());
                return;
            }
            case 0: 
        }
        OrderSettingsFragment fragment = (OrderSettingsFragment)object;
        // 8 is View.GONE and 0 is View.VISIBLE, so checking hides hedgeInfoView and hedgePanel and
        // unchecking shows them.
        int visibility = checked ? 8 : 0;
        ViewUtils.setVisibilityAll(visibility, fragment.hedgeInfoView, fragment.hedgePanel);
    }
}
