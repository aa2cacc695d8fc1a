/*
 * Handles taps for the price sort popup and one value popup button, picking its behaviour from the
 * mode given at construction. Mode 0, attached to the price row, rewires the three price popup
 * buttons with new handlers bound to the same SortState. It then refreshes their backgrounds from
 * the current order and shows the popup under the row. Mode 1, on valueAscButton, closes the value
 * popup and sets VALUE_ASC. Mode 2, on priceDefaultButton, and any other number close the price
 * popup and reset the order to DEFAULT. Both order changes write into the shared SortState and
 * then pass it to the panel's listener.
 */
package app.sort;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;

import com.aysonsoftware.trader.ats.R;

import app.model.ListenerAdapter;
import app.types.Consumer2;
import app.ui.util.ViewUtils;

public final class PriceSortClick implements Consumer2 {

    public final int mode;

    public final SortPanel view;
    public final SortState state;

    public PriceSortClick(SortPanel view, SortState state, int mode) {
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

                final SortState.SortOrder desc = SortState.SortOrder.PRICE_DESC;
                // Rebinding on each open ties the three buttons to this click's SortState, which
                // may be a different instance from the one used at an earlier open.
                sortPanel.priceAscButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new ValueSortClick(sortPanel, state, 1)));
                sortPanel.priceDefaultButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new PriceSortClick(sortPanel, state, 2)));
                sortPanel.priceDescButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new DefaultSortClick(sortPanel, state, 2)));

                final SortState.SortOrder order = state.order;

                // Each button's tag caches the drawable id last applied, so a background is reset
                // only when the wanted id differs; a null tag means nothing has been set yet and
                // forces the first assignment.
                final Integer ascTag = (Integer) sortPanel.priceAscButton.getTag();
                final Integer defaultTag = (Integer) sortPanel.priceDefaultButton.getTag();
                final Integer descTag = (Integer) sortPanel.priceDescButton.getTag();

                final SortState.SortOrder asc = SortState.SortOrder.PRICE_ASC;
                // The middle button's background is the inverse of the others'. Example: order
                // PRICE_ASC gives asc d4, default d5 and desc d5, while DEFAULT gives d5, d4, d5.
                final boolean defaultEnabled = (order == asc || order == desc);


                final int newAscRes = (order == asc ? R.drawable.d4 : R.drawable.d5);
                final int newDefaultRes = (defaultEnabled ? R.drawable.d5 : R.drawable.d4);
                final int newDescRes = (order == desc ? R.drawable.d4 : R.drawable.d5);
                if (ascTag == null || !ascTag.equals(newAscRes)) {
                    sortPanel.priceAscButton.setBackgroundResource(newAscRes);
                    sortPanel.priceAscButton.setTag(Integer.valueOf(newAscRes));
                }
                if (defaultTag == null || !defaultTag.equals(newDefaultRes)) {
                    sortPanel.priceDefaultButton.setBackgroundResource(newDefaultRes);
                    sortPanel.priceDefaultButton.setTag(Integer.valueOf(newDefaultRes));
                }
                if (descTag == null || !descTag.equals(newDescRes)) {
                    sortPanel.priceDescButton.setBackgroundResource(newDescRes);
                    sortPanel.priceDescButton.setTag(Integer.valueOf(newDescRes));
                }

                final PopupWindow popup = sortPanel.sortPopup;
                // Only a closed popup is shown, so a repeated tap does not call showAsDropDown on
                // a popup that is already open.
                if (!popup.isShowing()) {

                    // Unit 1 is TypedValue's dip unit, scaled by the system display metrics. The x
                    // offset places the popup 50 dp left of the row's right end, and y drops it 10
                    // px below the row. Example: a 600 px row at density 2 gives an x offset of
                    // 600 − 100 = 500.
                    popup.showAsDropDown(sortPanel.priceRow,
                            sortPanel.priceRow.getWidth()
                            - (int) TypedValue.applyDimension(1, 50.0F, Resources.getSystem().getDisplayMetrics()),
                            10);
                }

            }
            break;
            case 1: {
                final SortPanel sortPanel = view;
                final SortState state = this.state;
                final View v = (View) arg;

                PopupWindow popup = sortPanel.valuePopup;
                popup.dismiss();
                state.order = SortState.SortOrder.VALUE_ASC;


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
                state.order = SortState.SortOrder.DEFAULT;
                final ListenerAdapter listener = sortPanel.listener;
                if (listener != null) {
                    listener.setState(state);
                }

            }
            break;

        }

    }
}
