/*
 * Applies the order dialog's selections to the filter holder carried by the dialog's search
 * request, then reruns the search. It reads every value before hiding the dialog and writes the
 * position id, side and direction into the holder. It then adds the offset flag or open/close
 * value according to the page type. Finally it shows progress on the page and submits a search
 * task whose result refreshes the page.
 */
package app.order.dialog;

import android.view.View;

import api.market.CallbackAdapter;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OpenClose;
import app.order.Side;
import app.order2.Position;
import app.selector.SelectorView;
import app.trading.FledgedTask;
import app.trading.OrderRefreshListener;
import app.trading.OrderTypeHolder;
import app.trading.TradingHistoryController;
import app.trading.TradingPageFragment;
import app.types.Consumer2;

public final class SearchClickListener implements Consumer2 {
    public final OrderDialog dialog;
    public final SelectorView statusPicker;
    public final SelectorView typePicker;
    public final SelectorView scopePicker;

    public SearchClickListener(final OrderDialog dialog, final SelectorView statusPicker, final SelectorView typePicker, final SelectorView scopePicker) {
        this.dialog = dialog;
        this.statusPicker = statusPicker;
        this.typePicker = typePicker;
        this.scopePicker = scopePicker;
    }

    @Override
    public final void accept(final Object arg) {
        final OrderDialog d = dialog;
        final SelectorView statusPicker = this.statusPicker;
        final SelectorView typePicker = this.typePicker;
        final SelectorView scopePicker = this.scopePicker;
        final View unusedVar = (View) arg;
        final CallbackAdapter listener = d.searchRequest;
        final TradingPageFragment page;
        final OrderTypeHolder filter;
        // The casts assume the direction model sits in statusPicker and the side model in
        // scopePicker, matching the order in which OrderDialog passes them.
        final Direction status = (Direction) statusPicker.payload;
        final Position position = (Position) d.accountRow.getTag();
        final Object positionValue = typePicker.payload;
        final Side side = (Side) scopePicker.payload;
        // All inputs are captured first, so clearing searchRequest or the views while the dialog
        // goes away cannot change them. With no request, the click only hides the dialog.
        d.hide();
        if (listener == null) {
            return;
        }
        page = (TradingPageFragment) listener.payload;
        filter = (OrderTypeHolder) listener.extra;
        final int defaultIndex = TradingPageFragment.DEFAULT_INDEX;
        Integer positionId;
        if (position == null) {
            positionId = null;
        } else {
            positionId = Integer.valueOf(position.getId());
        }
        filter.positionId = positionId;
        filter.side = side;
        filter.direction = status;
        final OrderTypeHolder.OrderType orderType = filter.page;
        // For ORDER the type picker holds an OffsetFlag, and for EXECUTION an OpenClose; on any
        // other page neither field is written.
        if (orderType == OrderTypeHolder.OrderType.ORDER) {
            filter.offsetFlag = (OffsetFlag) positionValue;
        }
        if (orderType == OrderTypeHolder.OrderType.EXECUTION) {
            filter.openClose = (OpenClose) positionValue;
        }
        final TradingHistoryController controller = (TradingHistoryController) page.controller.getOwner();
        page.showProgress();
        controller.getClass();
        controller.submitTask("search", filter, new FledgedTask(controller, filter)).then(new OrderRefreshListener(page, filter));
    }
}
