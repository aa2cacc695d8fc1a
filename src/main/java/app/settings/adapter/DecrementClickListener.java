/*
 * Lowers the single period of a Bollinger-type indicator by one, with a floor of 2. It keeps the
 * row's text, seek bar and indicator in step.
 */
package app.settings.adapter;

import android.view.View;

import app.indicator.BollIndicator;

public final class DecrementClickListener implements View.OnClickListener {
    public final BaseRow.SeekRowHolder row;
    public final BollIndicator section;

    public DecrementClickListener(BaseRow.SeekRowHolder row, BollIndicator indicator) {
        this.row = row;
        this.section = indicator;
    }

    @Override
    public final void onClick(View view) {
        BaseRow.SeekRowHolder row = this.row;
        int n = BaseRow.decrementCapped(row.valueText);
        // Progress is the period minus 2, so a period of 2 puts the bar at 0.
        row.seekBar.setProgress(n - 2);
        this.section.setPeriod(n);
    }
}
