/*
 * Maps a DmiIndicator line's seek bar to a period: progress plus 2, clamped to 2 to 200. It shows
 * the value in the row and stores it for the line at the held index.
 */
package app.settings.adapter;

import android.widget.SeekBar;

import app.indicator.DmiIndicator;
import app.ui.util.SeekBarListenerAdapter;

public final class ValueProgressListener extends SeekBarListenerAdapter {
    public final DmiIndicator indicator;
    public final int index;
    /**
     * Row whose number text mirrors the seek bar.
     */
    public final BaseRow.SeekRowHolder row;

    public ValueProgressListener(DmiIndicator holder, int index, BaseRow.SeekRowHolder value) {
        this.indicator = holder;
        this.index = index;
        this.row = value;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DmiIndicator indicator = this.indicator;
        // Progress 0 becomes period 2 and progress 198 becomes 200. fromUser is ignored, so
        // programmatic setProgress calls also pass through.
        int result = BaseRow.clampAndSet(this.row.valueText, progress + 2, 200);
        indicator.setPeriodAt(this.index, result);
    }
}
