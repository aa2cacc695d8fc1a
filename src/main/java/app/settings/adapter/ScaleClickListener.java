package app.settings.adapter;

import android.view.View;

import app.indicator.BaseIndicator;
import app.indicator.IkhIndicator;
import app.indicator.KdjIndicator;
import app.indicator.SmaIndicator;

/**
 * Period step for further indicators. Kind 0 raises IkhIndicator up to 200, kind 1 lowers
 * KdjIndicator to a floor of 2, and any other kind raises SmaIndicator up to 1000.
 */
public final class ScaleClickListener implements View.OnClickListener {
    /**
     * Picks the indicator type and step direction in onClick; receiver is cast to match.
     */
    public final int kind;
    public final BaseRow.SeekRowHolder row;
    public final BaseIndicator receiver;
    public final int index;

    public ScaleClickListener(BaseRow.SeekRowHolder row, BaseIndicator receiver, int index, int kind) {
        this.kind = kind;
        this.row = row;
        this.receiver = receiver;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int result;
        switch (kind) {
            case 0:
                IkhIndicator cciIndicator = (IkhIndicator) this.receiver;
                BaseRow.SeekRowHolder cciRow = this.row;
                // A text of "199" becomes 200, and "200" stays 200.
                result = BaseRow.incrementCapped(cciRow.valueText, 200);
                // Progress is the period minus 2, keeping the bar in line with the text.
                cciRow.seekBar.setProgress(result - 2);
                cciIndicator.setPeriodAt(index, result);
                break;
            case 1:
                KdjIndicator kdjIndicator = (KdjIndicator) this.receiver;
                BaseRow.SeekRowHolder kdjRow = this.row;
                // A text of "3" becomes 2, and "2" stays 2.
                result = BaseRow.decrementCapped(kdjRow.valueText);
                kdjRow.seekBar.setProgress(result - 2);
                kdjIndicator.setPeriodAt(index, result);
                break;
            default:
                SmaIndicator smaIndicator = (SmaIndicator) this.receiver;
                BaseRow.SeekRowHolder smaRow = this.row;
                // The 1000 cap allows more room than the 200 used by the other branches.
                result = BaseRow.incrementCapped(smaRow.valueText, 1000);
                smaRow.seekBar.setProgress(result - 2);
                smaIndicator.setPeriodAt(index, result);
        }
    }
}
