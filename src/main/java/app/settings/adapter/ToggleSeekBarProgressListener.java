/*
 * Maps the seek bar progress of one KdjIndicator row to a period, shows it in the row's value text
 * and commits it.
 */
package app.settings.adapter;

import android.widget.SeekBar;

import app.indicator.KdjIndicator;
import app.ui.util.SeekBarListenerAdapter;

/** Updates value text and commits period when the seek bar moves. */
public final class ToggleSeekBarProgressListener extends SeekBarListenerAdapter {
    private final BaseRow.SeekRowHolder holder;
    private final KdjIndicator indicator;
    private final int rowIdx;


    public ToggleSeekBarProgressListener(KdjIndicator indicator, int rowIdx, BaseRow.SeekRowHolder holder) {
        this.indicator = indicator;
        this.rowIdx = rowIdx;
        this.holder = holder;
    }
    

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean f) {
        // Adds 2 so that progress 0 is period 2, capped at 200. The fromUser flag is ignored, so
        // changes made from code commit as well.
        int newVal = BaseRow.clampAndSet(holder.valueText, progress + 2, 200);
        indicator.setPeriodAt(rowIdx, newVal);
    }
}
