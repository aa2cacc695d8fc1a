/*
 * Maps an EmaIndicator line's seek bar to a period: progress plus 2, clamped to 2 to 1000. It
 * shows the value in the row and stores it for the line at the held index.
 */
package app.settings.adapter;

import android.widget.SeekBar;

import app.indicator.EmaIndicator;
import app.ui.util.SeekBarListenerAdapter;

public final class WideProgressListener extends SeekBarListenerAdapter {
    public final EmaIndicator indicator;
    public final int index;
    public final BaseRow.SeekRowHolder row;

    public WideProgressListener(EmaIndicator indicator, int index, BaseRow.SeekRowHolder viewHolder) {
        this.indicator = indicator;
        this.index = index;
        this.row = viewHolder;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 998 becomes 1000 under FourItemAdapter's max. This also runs for setProgress
        // calls from the buttons, since fromUser is not checked.
        int n = BaseRow.clampAndSet(this.row.valueText, progress + 2, 1000);
        this.indicator.setPeriodAt(this.index, n);
    }
}
