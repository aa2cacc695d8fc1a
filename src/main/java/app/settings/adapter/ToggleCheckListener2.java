/*
 * Mirrors a toggle's checked state into the visibility of one KdjIndicator row.
 */
package app.settings.adapter;

import android.widget.CompoundButton;

import app.indicator.KdjIndicator;

/** Commits the row's visibility when its toggle changes. */
public final class ToggleCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    private final KdjIndicator data;
    private final int index;


    public ToggleCheckListener2(KdjIndicator data, int position) {
        this.index = position;
        this.data = data;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires on programmatic setChecked calls as well as on taps.
        data.setVisible(index, isChecked);
    }

}
