/*
 * Bundles three click actions behind one Consumer2, choosing the action by kind and casting owner
 * and extra to the types that action needs. Kind 0 opens an order dialog's filter panel so the
 * user can choose a position. Kind 1 places a buy order built from an order form, and every other
 * kind forwards a position's id to a list adapter's selection listener. The click argument is cast
 * to View in every branch.
 */
package app.order.dialog;

import android.view.View;
import android.widget.TextView;

import app.order.Direction;
import app.order.panel.OrderFormView;
import app.order2.Position;
import app.settings.ui.SearchSettingState;
import app.trade.rows.PositionAdapter;
import app.trading.OrderTypeHolder;
import app.trading.TradingScreen;
import app.types.Consumer2;
import app.ui.dialog.BindingSearchDialogFragment;
import api.market.CallbackAdapter;

public final class ActionConsumer implements Consumer2 {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ActionConsumer(final int k, final Object o, final Object e) {
        this.kind = k;
        this.owner = o;
        this.extra = e;
    }

    @Override
    public final void accept(final Object arg) {
        // If owner or extra does not match the casts for its kind, the first click fails with
        // ClassCastException; construction does not check them.
        switch (kind) {
            case 0: {
                final OrderDialog dialog = (OrderDialog) owner;
                final TextView accountView = (TextView) extra;
                final View unusedArg0 = (View) arg;
                final int unused = OrderDialog.REQUEST_CODE;
                // The panel opens only while the dialog is visible and not resumed; otherwise the
                // click does nothing.
                if (dialog.visible && !dialog.resumed) {
                    final BindingSearchDialogFragment panel = dialog.filterPanel;
                    final OrderTypeHolder order = dialog.order;
                    order.getClass();
                    SearchSettingState params = new SearchSettingState();
                    params.selectedId = order.positionId;
                    params.searchQuery = null;
                    params.orders = order.positions;
                    // The panel reports back through a CallbackAdapter tagged 5, which carries the
                    // dialog and the account TextView.
                    final CallbackAdapter listener = new CallbackAdapter(5, dialog, accountView);
                    panel.open(params, listener);
                }
                return;
            }
            case 1: {
                final OrderFormView formView = (OrderFormView) owner;
                final TradingScreen screen = (TradingScreen) extra;
                final View unusedArg1 = (View) arg;
                final int unused2 = OrderFormView.ZERO_VALUE;
                formView.getClass();
                screen.placeOrder(formView.buildOrder(Direction.BUY));
                return;
            }
            default: {
                final PositionAdapter listAdapter = (PositionAdapter) owner;
                final Position item = (Position) extra;
                final View unusedArg2 = (View) arg;
                final PositionAdapter.OnItemSelectListener onItemSelectListener = listAdapter.listener;
                // With no listener set, the click is dropped.
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(item.getId());
                }
            }
        }
    }
}
