/*
 * Forwards a row's visibility toggle to one line of an indicator. Kind selects the indicator type:
 * 0 for DmiIndicator, 1 for EmaIndicator, and any other value for MacdIndicator.
 */
package app.settings.adapter;

import android.widget.CompoundButton;

import app.indicator.BaseIndicator;
import app.indicator.DmiIndicator;
import app.indicator.EmaIndicator;
import app.indicator.MacdIndicator;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Cast in onCheckedChanged to the type the kind expects; a mismatch throws at toggle time.
     */
    public final BaseIndicator receiver;
    /**
     * The indicator line whose visibility this toggle controls.
     */
    public final int index;

    public SwitchListener(BaseIndicator indicator, int index, int kind) {
        this.kind = kind;
        this.receiver = indicator;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new checked state is written to the indicator directly, without any grouped
        // recalculation like the one the BollIndicator toggles do.
        switch (kind) {
            case 0:
                ((DmiIndicator) receiver).setVisible(index, isChecked);
                break;
            case 1:
                ((EmaIndicator) receiver).setVisible(index, isChecked);
                break;
            default:
                ((MacdIndicator) receiver).setVisible(index, isChecked);
        }
    }
}
