package app.settings.adapter;

import android.widget.CompoundButton;

import app.indicator.BollIndicator;

public final class DetailToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final BollIndicator section;
    public final BaseRow.ToggleRowHolder row;

    /**
     * The adapter argument is not kept.
     */
    public DetailToggleListener(ThreeItemAdapter adapter, BollIndicator indicator, BaseRow.ToggleRowHolder row) {
        this.section = indicator;
        this.row = row;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BollIndicator indicator = this.section;
        indicator.setVisible(3, isChecked);
        BaseRow.ToggleRowHolder row = this.row;
        indicator.setVisible(0, BaseRow.anyChecked(row.firstToggle, row.secondToggle, row.thirdToggle));
    }
}
