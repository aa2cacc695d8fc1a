/*
 * When a popup closes, the fragment's selected marker view is turned back to zero rotation. With
 * no marker selected, nothing happens.
 */
package app.pricing.chart;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final TradeFragment fragment;

    public PopupDismissListener(TradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        View marker = fragment.selectedMarker;
        if (marker != null) {
            marker.setRotation(0);
        }
    }

}
