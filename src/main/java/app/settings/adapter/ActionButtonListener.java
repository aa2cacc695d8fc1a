/*
 * Handles a click on the plus button of an indicator period row, or on a list action item,
 * depending on the kind it was built with. For kinds 0 to 3, the step helpers in BaseRow rewrite
 * the row's number text. The seek bar is then moved to match, and the resulting period is written
 * into the indicator line at the stored index. Kind 4 forwards the click to the list adapter's
 * callback instead.
 */
package app.settings.adapter;

import android.view.View;

import app.dialog.ActionItem;
import app.indicator.BaseIndicator;
import app.indicator.DmiIndicator;
import app.indicator.EmaIndicator;
import app.indicator.MacdIndicator;
import app.indicator.RsiIndicator;
import app.trade.view.ListAdapter;

public final class ActionButtonListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. The list-item constructor always sets 4. The row constructor
     * passes the caller's value, and any value outside 0 to 3 falls into the list-item branch.
     */
    public final int kind;
    /**
     * Either a BaseRow.SeekRowHolder or a ListAdapter; which one depends on kind, and onClick
     * casts it without checking.
     */
    public final Object holder;
    /**
     * The indicator for kinds 0 to 3, or the ActionItem for kind 4.
     */
    public final Object receiver;
    public final int index;

    public ActionButtonListener(ListAdapter holder, int index, ActionItem action) {
        this.kind = 4;
        this.holder = holder;
        this.index = index;
        this.receiver = action;
    }

    public ActionButtonListener(BaseRow.SeekRowHolder holder, BaseIndicator host, int index, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.receiver = host;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        int result;
        switch (kind) {
            case 0:
                BaseRow.SeekRowHolder holder = (BaseRow.SeekRowHolder) this.holder;
                DmiIndicator indicator = (DmiIndicator) receiver;
                // The cap of 200 matches the 2 to 200 range that FiveItemAdapter gives the seek
                // bar (max 198 plus the offset of 2). For example, a text of "200" stays at 200.
                result = BaseRow.incrementCapped(holder.valueText, 200);
                // Seek progress is stored as the period minus 2, so a period of 14 puts the bar at
                // 12.
                holder.seekBar.setProgress(result - 2);
                indicator.setPeriodAt(index, result);
                break;
            case 1:
                BaseRow.SeekRowHolder emaHolder = (BaseRow.SeekRowHolder) this.holder;
                EmaIndicator emaIndicator = (EmaIndicator) receiver;
                result = BaseRow.incrementCapped(emaHolder.valueText, 1000);
                emaHolder.seekBar.setProgress(result - 2);
                emaIndicator.setPeriodAt(index, result);
                break;
            case 2:
                BaseRow.SeekRowHolder macdHolder = (BaseRow.SeekRowHolder) this.holder;
                MacdIndicator macdIndicator = (MacdIndicator) receiver;
                result = BaseRow.incrementCapped(macdHolder.valueText, 200);
                macdHolder.seekBar.setProgress(result - 2);
                macdIndicator.setPeriodAt(index, result);
                break;
            case 3:
                BaseRow.SeekRowHolder rsiHolder = (BaseRow.SeekRowHolder) this.holder;
                RsiIndicator rsiIndicator = (RsiIndicator) receiver;
                // Kind 3 lowers the value rather than raising it, with a floor of 2. A text of "2"
                // therefore stays at 2.
                result = BaseRow.decrementCapped(rsiHolder.valueText);
                rsiHolder.seekBar.setProgress(result - 2);
                rsiIndicator.setPeriodAt(index, result);
                break;
            default:
                ListAdapter adapter = (ListAdapter) this.holder;
                ActionItem actionItem = (ActionItem) receiver;
                // The index is the list position captured at construction, not one read from the
                // clicked view.
                adapter.callback.onItemSelected(index, actionItem);
        }
    }
}
