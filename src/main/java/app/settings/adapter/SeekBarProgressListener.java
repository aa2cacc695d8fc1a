/*
 * Maps the seek bar progress of one IkhIndicator row to a period, shows it in the row's value text
 * and commits it to the indicator.
 */
package app.settings.adapter;

import android.widget.SeekBar;

import app.indicator.IkhIndicator;
import app.ui.util.SeekBarListenerAdapter;

/** Updates value text and commits period when the seek bar moves. */
public final class SeekBarProgressListener extends SeekBarListenerAdapter {
        private final BaseRow.SeekRowHolder holder;
        private final IkhIndicator indicator;
        private final int rowIdx;

        public SeekBarProgressListener(IkhIndicator indicator, int rowIdx, BaseRow.SeekRowHolder holder) {
        this.indicator = indicator;
        this.rowIdx = rowIdx;
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean f) {
        // Progress 0 gives period 2 and 198 gives 200. Any change commits, whether it comes from
        // the user or from setProgress calls made by ClickDispatcher.
        int newVal = BaseRow.clampAndSet(holder.valueText, progress + 2, 200);
        indicator.setPeriodAt(rowIdx, newVal);
    }
}
