/*
 * Runs one of three actions for a sort panel tap, picked by the mode fixed at construction. Mode
 * 0, attached to the value row, opens the value popup through SortPanel.bindSortState. Mode 1, on
 * valueDescButton, closes the value popup and resets the order to DEFAULT. Mode 2, on
 * priceDescButton, and any other number close the price popup and set PRICE_DESC. Order changes
 * write into the shared SortState and then pass it to the panel's listener.
 */
package app.sort;

import android.view.View;
import android.widget.PopupWindow;

import app.model.ListenerAdapter;
import app.types.Consumer2;

public final class DefaultSortClick implements Consumer2 {

    public final int mode;

    public final SortPanel view;
    public final SortState state;

    public DefaultSortClick(SortPanel view, SortState state, int mode) {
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


                sortPanel.bindSortState(state1);
            }
            break;
            case 1: {
                final SortPanel sortPanel = view;
                final SortState state = this.state;
                final View v = (View) arg;

                PopupWindow popup = sortPanel.valuePopup;
                popup.dismiss();
                state.order = SortState.SortOrder.DEFAULT;


                // The volatile listener is read once into a local, so the null check and the call
                // see the same reference.
                final ListenerAdapter listener = sortPanel.listener;
                if (listener != null) {
                    listener.setState(state);
                }

            }
            break;

            default:
            case 2: {
                final SortPanel sortPanel = view;
                final SortState state = this.state;
                final View v = (View) arg;

                sortPanel.sortPopup.dismiss();
                state.order = SortState.SortOrder.PRICE_DESC;
                final ListenerAdapter listener = sortPanel.listener;
                if (listener != null) {
                    listener.setState(state);
                }

            }
            break;

        }

    }
}
