/*
 * Handles a click on the minus button of an indicator period row, or on a list action item. It
 * picks the branch by kind. For the row kinds it rewrites the number text through BaseRow's step
 * helpers, moves the seek bar to the new period minus 2, and stores the period in the indicator
 * line at the stored index. Kind 4 calls the list adapter's callback with the item.
 */
package app.settings.adapter;

import android.view.View;

import app.dialog.ActionItem;
import app.indicator.BaseIndicator;
import app.indicator.DmiIndicator;
import app.indicator.EmaIndicator;
import app.indicator.KdjIndicator;
import app.indicator.MacdIndicator;
import app.trade.view.ListAdapter;

public final class StepButtonListener implements View.OnClickListener {
    /**
     * The list-item constructor fixes this at 4. Row callers pass 0 to 3, and anything else takes
     * the list-item branch.
     */
    public final int kind;
    /**
     * A SeekRowHolder for row kinds, or a ListAdapter for kind 4; onClick casts it unchecked.
     */
    public final Object holder;
    public final Object receiver;
    public final int index;

    public StepButtonListener(ListAdapter holder, int index, ActionItem action) {
        this.kind = 4;
        this.holder = holder;
        this.index = index;
        this.receiver = action;
    }

    public StepButtonListener(BaseRow.SeekRowHolder holder, BaseIndicator host, int index, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.receiver = host;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int result;
        switch (kind) {
            case 0:
                BaseRow.SeekRowHolder dmiHolder = (BaseRow.SeekRowHolder) this.holder;
                DmiIndicator dmiIndicator = (DmiIndicator) receiver;
                // A text of "2" stays at 2, because decrementCapped floors at 2.
                result = BaseRow.decrementCapped(dmiHolder.valueText);
                dmiHolder.seekBar.setProgress(result - 2);
                dmiIndicator.setPeriodAt(index, result);
                break;
            case 1:
                BaseRow.SeekRowHolder emaHolder = (BaseRow.SeekRowHolder) this.holder;
                EmaIndicator emaIndicator = (EmaIndicator) receiver;
                result = BaseRow.decrementCapped(emaHolder.valueText);
                emaHolder.seekBar.setProgress(result - 2);
                emaIndicator.setPeriodAt(index, result);
                break;
            case 2:
                BaseRow.SeekRowHolder kdjHolder = (BaseRow.SeekRowHolder) this.holder;
                KdjIndicator kdjIndicator = (KdjIndicator) receiver;
                // Unlike the other row kinds, kind 2 raises the value, capped at 200.
                result = BaseRow.incrementCapped(kdjHolder.valueText, 200);
                kdjHolder.seekBar.setProgress(result - 2);
                kdjIndicator.setPeriodAt(index, result);
                break;
            case 3:
                BaseRow.SeekRowHolder macdHolder = (BaseRow.SeekRowHolder) this.holder;
                MacdIndicator macdIndicator = (MacdIndicator) receiver;
                result = BaseRow.decrementCapped(macdHolder.valueText);
                macdHolder.seekBar.setProgress(result - 2);
                macdIndicator.setPeriodAt(index, result);
                break;
            default:
                ListAdapter adapter = (ListAdapter) holder;
                ActionItem actionItem = (ActionItem) receiver;
                // The index is the one captured at construction.
                adapter.callback.onItemSelected(index, actionItem);
        }
    }
}
