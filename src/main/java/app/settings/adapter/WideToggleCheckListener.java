/*
 * Copies a toggle's checked state into the visibility of one SmaIndicator row.
 */
package app.settings.adapter;

import android.widget.CompoundButton;

import app.indicator.SmaIndicator;

/** Commits the row's visibility when its toggle changes. */
public final class WideToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final SmaIndicator data;
    private final int index;

    public WideToggleCheckListener(SmaIndicator data, int position) {
        this.index = position;
        this.data = data;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called for setChecked during binding as well as for taps.
        data.setVisible(index, isChecked);
    }
}
