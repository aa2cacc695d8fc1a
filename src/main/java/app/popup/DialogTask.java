package app.popup;

import api.market.CallbackAdapter;
import app.order.dialog.FilterDialogBase;
import app.order.dialog.OrderDialog;
import app.trading.CashflowState;
import app.trading.DurationFormatter;
import app.trading.OrderTypeHolder;

/**
 * Hands a list filter dialog its state and callback on the main thread and shows it; kind picks
 * the dialog. 0: the cash-flow filter, 1: the order / execution history filter, 5: the broker's
 * info dialog. A dialog already visible is left as it is.
 */
public final class DialogTask implements Runnable {
    public final Object dialog;
    public final Object state;
    public final Object callback;
    public final int kind;

    public DialogTask(Object dialog, Object state, Object callback, int kind) {
        this.dialog = dialog;
        this.state = state;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FilterDialogBase filter = (FilterDialogBase) dialog;
                if (!filter.visible) {
                    filter.filterState = (CashflowState) state;
                    filter.presenter3 = (DurationFormatter) callback;
                    filter.show("filter");
                }
                return;
            }
            case 2: {
                // The subscription purchase confirmation: the picked rows and who buys them.
                app.order.dialog.ListDialog list = (app.order.dialog.ListDialog) dialog;
                if (!list.visible) {
                    list.items = (java.util.ArrayList) state;
                    list.presenter = (app.presenter.DialogPresenter) callback;
                    list.show("list");
                }
                return;
            }
            case 5: {
                // The broker's info dialog, placed under the menu's support button.
                app.ui.options.OptionListDialog info = (app.ui.options.OptionListDialog) dialog;
                if (!info.visible) {
                    info.anchorView = (android.view.View) state;
                    info.settings = (app.model2.Broker) callback;
                    info.show("broker");
                }
                return;
            }
            default: {
                OrderDialog filter = (OrderDialog) dialog;
                if (!filter.visible) {
                    filter.order = (OrderTypeHolder) state;
                    filter.searchRequest = (CallbackAdapter) callback;
                    filter.show("filter");
                }
            }
        }
    }
}
