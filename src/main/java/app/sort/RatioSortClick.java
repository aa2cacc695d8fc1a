/*
 * Handles the ratio controls of the value sort popup, choosing its behaviour by the construction
 * mode. Mode 0, on ratioText, switches the shared SortState to RATIO mode, rebinds and shows the
 * value popup through SortPanel.bindSortState, and notifies the listener. Mode 1, on ratioButton,
 * and any other number close the value popup and set the order to VALUE_DESC before notifying.
 */
package app.sort;

import android.view.View;
import android.widget.PopupWindow;

import app.model.ListenerAdapter;
import app.types.Consumer2;

public final class RatioSortClick implements Consumer2 {

    public final int mode;

    public final SortPanel view;
    public final SortState state;

    public RatioSortClick(SortPanel view, SortState state, int mode) {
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


                state1.mode = SortState.SortMode.RATIO;
                // bindSortState runs after the mode change, so the ratio and value labels are
                // recoloured for RATIO.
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

                PopupWindow popup = sortPanel.valuePopup;
                popup.dismiss();
                state.order = SortState.SortOrder.VALUE_DESC;


                final ListenerAdapter listener = sortPanel.listener;
                if (listener != null) {
                    listener.setState(state);
                }

            }
            break;

        }

    }
}
