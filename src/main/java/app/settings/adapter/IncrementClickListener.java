/*
 * Raises the single period of a Bollinger-type indicator by one, capped at 200. It keeps the row's
 * text, seek bar and indicator in step.
 */
package app.settings.adapter;

import android.view.View;

import app.indicator.BollIndicator;

public final class IncrementClickListener implements View.OnClickListener {
    public final BaseRow.SeekRowHolder row;
    public final BollIndicator section;

    public IncrementClickListener(BaseRow.SeekRowHolder row, BollIndicator indicator) {
        this.row = row;
        this.section = indicator;
    }

    @Override
    public final void onClick(View view) {
        BaseRow.SeekRowHolder row = this.row;
        int n = BaseRow.incrementCapped(row.valueText, 200);
        // Progress is the period minus 2, so a period of 200 moves the bar to 198.
        row.seekBar.setProgress(n - 2);
        this.section.setPeriod(n);
    }
}
