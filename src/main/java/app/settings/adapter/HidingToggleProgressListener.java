/*
 * Turns seek bar progress into a period for one MacdIndicator row, writes it to the row's value
 * text and commits it to the indicator.
 */
package app.settings.adapter;

import android.widget.SeekBar;

import app.indicator.MacdIndicator;
import app.ui.util.SeekBarListenerAdapter;

/** Updates value text and commits period when the seek bar moves. */
public final class HidingToggleProgressListener extends SeekBarListenerAdapter {
    private final BaseRow.SeekRowHolder holder;
    private final MacdIndicator indicator;
    private final int rowIdx;

    public HidingToggleProgressListener(MacdIndicator indicator, int rowIdx, BaseRow.SeekRowHolder holder) {
        this.indicator = indicator;
        this.rowIdx = rowIdx;
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean f) {
        // Progress 0 maps to period 2 and 198 maps to 200. The fromUser flag is ignored, so
        // progress set from code commits too.
        int newVal = BaseRow.clampAndSet(holder.valueText, progress + 2, 200);
        indicator.setPeriodAt(rowIdx, newVal);
    }
}
