/*
 * Maps the seek bar progress of one SmaIndicator row to a period, shows it in the row's value text
 * and commits it to the indicator.
 */
package app.settings.adapter;

import android.widget.SeekBar;

import app.indicator.SmaIndicator;
import app.ui.util.SeekBarListenerAdapter;

/** Updates value text and commits period when the seek bar moves. */
public final class WideToggleProgressListener extends SeekBarListenerAdapter {
    private final BaseRow.SeekRowHolder holder;
    private final SmaIndicator indicator;
    private final int rowIdx;


    public WideToggleProgressListener(SmaIndicator indicator, int rowIdx, BaseRow.SeekRowHolder holder) {
        this.indicator = indicator;
        this.rowIdx = rowIdx;
        this.holder = holder;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean f) {
        // The cap of 1000 matches the adapter's max of 998 plus 2. The fromUser flag is ignored,
        // so progress set from code is committed too.
        int newVal = BaseRow.clampAndSet(holder.valueText, progress + 2, 1_000);
        indicator.setPeriodAt(rowIdx, newVal);
    }
}
