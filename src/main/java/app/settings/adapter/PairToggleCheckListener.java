/*
 * Writes a toggle's checked state to the visibility of one RsiIndicator row.
 */
package app.settings.adapter;

import android.widget.CompoundButton;

import app.indicator.RsiIndicator;

/** Commits the row's visibility when its toggle changes. */
public final class PairToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final RsiIndicator data;
    private final int index;


    public PairToggleCheckListener(RsiIndicator data, int position) {
        this.index = position;
        this.data = data;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every change, including setChecked calls made while binding, not only on user
        // taps.
        data.setVisible(index, isChecked);
    }
}
