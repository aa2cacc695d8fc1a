/*
 * Handles the value label in the value popup and the ascending button in the price popup, choosing
 * its behaviour by the construction mode. Mode 0 switches the shared SortState to VALUE mode,
 * rebinds and shows the value popup through bindSortState, and notifies the listener. Mode 1, and
 * any other number, close the price popup and set PRICE_ASC before notifying.
 */
package app.sort;

import android.view.View;
import android.widget.PopupWindow;

import app.model.ListenerAdapter;
import app.types.Consumer2;

public final class ValueSortClick implements Consumer2 {

    public final int mode;

    public final SortPanel view;
    public final SortState state;

    public ValueSortClick(SortPanel view, SortState state, int mode) {
        this.mode = mode;
        this.view = view;
        this.state = state;
    }

    @Override
    public final void accept(Object arg) {


        switch (mode) {
            case 0: {
                final SortPanel sortPanel = view;
                final SortState state = this.state;
                final View v = (View) arg;

                SortState state1 = state;


                state1.mode = SortState.SortMode.VALUE;
                sortPanel.bindSortState(state1);
                final ListenerAdapter listener = sortPanel.listener;
                if (listener != null) {
                    listener.setState(state1);
                }
            }
            break;

            default:
            case 1: {
                final SortPanel sortPanel = view;
                final SortState state = this.state;
                final View v = (View) arg;

                // PriceSortClick attaches this branch to priceAscButton, which is why it closes
                // the price popup and not the value popup.
                PopupWindow popup = sortPanel.sortPopup;
                popup.dismiss();
                state.order = SortState.SortOrder.PRICE_ASC;


                final ListenerAdapter listener = sortPanel.listener;
                if (listener != null) {
                    listener.setState(state);
                }

            }
            break;

        }

    }
}
