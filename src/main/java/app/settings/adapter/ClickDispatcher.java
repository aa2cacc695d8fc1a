/*
 * Handles clicks for two kinds of rows through one listener type, chosen by mode. In modes 0 to 2
 * the new period comes from the row's value text through BaseRow's capped step helpers. The seek
 * bar is then moved to that period minus 2, and the period is committed to the indicator at the
 * stored row. Any other mode treats the fields as a selection adapter, a row index and an action
 * item, and hands them to the popup's item listener.
 */
package app.settings.adapter;

import android.view.View;

import app.indicator.BaseIndicator;
import app.indicator.IkhIndicator;
import app.dialog.ActionItem;
import app.popup.DropdownPopup;
import app.trade.view.SelectionAdapter;

/**
 * Shared click handler. Modes 0 to 2 step the period of an indicator row
 * and move its seek bar to match; mode 3 passes a selected action item to
 * the popup's listener after dismissing the popup.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. The indicator-row constructor passes it in, and the selection
     * constructor fixes it at 3, which falls through to the default branch.
     */
    private final int            mode;
    /**
     * Holds a SeekRowHolder in modes 0 to 2 and a SelectionAdapter otherwise, so onClick casts it
     * according to mode.
     */
    private final Object         holder;
    /**
     * Holds the indicator in modes 0 to 2 and the ActionItem otherwise.
     */
    private final Object         indicator;
    private final int            rowIdx;

    public ClickDispatcher(BaseRow.SeekRowHolder holder, BaseIndicator indicator, int rowIdx, int mode) {
        this.mode      = mode;
        this.holder    = holder;
        this.indicator = indicator;
        this.rowIdx    = rowIdx;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                BaseRow.SeekRowHolder h = (BaseRow.SeekRowHolder) holder;
                IkhIndicator ex = (IkhIndicator) indicator;
                int rowIndex = rowIdx;
                int newVal = BaseRow.decrementCapped(h.valueText);
                // Progress is the period minus 2 because the rows' seek bars start at period 2, so
                // a period of 14 puts the thumb at 12.
                h.seekBar.setProgress(newVal - 2);
                ex.setPeriodAt(rowIndex, newVal);
                break;
            }
            case 1: {
                BaseRow.SeekRowHolder h = (BaseRow.SeekRowHolder) holder;
                app.indicator.RsiIndicator ex = (app.indicator.RsiIndicator) indicator;
                int rowIndex = rowIdx;
                // Mode 1 steps up with a cap of 200, while modes 0 and 2 step down.
                int newVal = BaseRow.incrementCapped(h.valueText, 200);
                h.seekBar.setProgress(newVal - 2);
                ex.setPeriodAt(rowIndex, newVal);
                break;
            }
            case 2: {
                BaseRow.SeekRowHolder h = (BaseRow.SeekRowHolder) holder;
                app.indicator.SmaIndicator ex = (app.indicator.SmaIndicator) indicator;
                int rowIndex = rowIdx;
                int newVal = BaseRow.decrementCapped(h.valueText);
                h.seekBar.setProgress(newVal - 2);
                ex.setPeriodAt(rowIndex, newVal);
                break;
            }
            default: {
                SelectionAdapter adapter = (SelectionAdapter) holder;
                int idx = rowIdx;
                ActionItem item = (ActionItem) indicator;
                DropdownPopup popup = adapter.listener;
                // With no popup listener there is nothing to notify, and the popup is left open.
                if (popup.listener == null) return;
                // The listener is read before dismiss(), so the callback goes to the one that was
                // set when the click happened.
                DropdownPopup.ItemSelectListener listener = popup.listener;
                popup.dismiss();
                if (listener != null) listener.onItemSelected(idx, item);
                break;
            }
        }
    }

    /**
     * Selection-row constructor; mode 3 routes onClick to the default branch.
     */
    public ClickDispatcher(SelectionAdapter adapter, int rowIdx, ActionItem item) {
        this.mode      = 3;
        this.holder    = adapter;
        this.rowIdx    = rowIdx;
        this.indicator = item;
    }
}
