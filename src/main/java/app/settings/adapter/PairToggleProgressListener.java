/*
 * Maps the seek bar progress of one RsiIndicator row to a period, writes it to the row's value
 * text and commits it.
 */
package app.settings.adapter;

import android.widget.SeekBar;

import app.indicator.RsiIndicator;
import app.ui.util.SeekBarListenerAdapter;

public final class PairToggleProgressListener extends SeekBarListenerAdapter {
    private final BaseRow.SeekRowHolder holder;
    private final RsiIndicator indicator;
    private final int rowIdx;


    public PairToggleProgressListener(RsiIndicator indicator, int rowIdx, BaseRow.SeekRowHolder holder) {
        this.indicator = indicator;
        this.rowIdx = rowIdx;
        this.holder = holder;
    }
    

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean f) {
        // Adds 2 so that progress 0 is period 2, with a cap of 200. The fromUser flag is ignored,
        // so progress set from code commits too.
        int newVal = BaseRow.clampAndSet(holder.valueText, progress + 2, 200);
        indicator.setPeriodAt(rowIdx, newVal);
    }
}
