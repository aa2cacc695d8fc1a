/*
 * Maps the Bollinger period seek bar to a period: progress plus 2, clamped to 2 to 200. The result
 * is shown in the row and stored in the indicator.
 */
package app.settings.adapter;

import android.widget.SeekBar;

import app.indicator.BollIndicator;
import app.ui.util.SeekBarListenerAdapter;

public final class ProgressListener extends SeekBarListenerAdapter {
    public final BollIndicator indicator;
    public final BaseRow.SeekRowHolder row;

    public ProgressListener(BaseRow.SeekRowHolder row, BollIndicator indicator) {
        this.indicator = indicator;
        this.row = row;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so setProgress calls from the plus and minus listeners also
        // land here and store the same value again.
        int n = BaseRow.clampAndSet(this.row.valueText, progress + 2, 200);
        this.indicator.setPeriod(n);
    }
}
