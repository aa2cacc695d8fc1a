/*
 * Action 0 toggles the TP_SL tag on the chart state and asks for a new layout. Any other action
 * shows the TP/SL settings view, but only when the fragment is ready.
 */
package app.pricing.chart;

import android.view.View;

import app.types.Consumer2;
import app.settings.ui.TpslSettingView;
import app.order.OrderType;
import app.state.LifecycleEvent;

public final class TpSlToggleListener implements Consumer2 {

    public final int action;
    public final TradeFragment fragment;

    public TpSlToggleListener(TradeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        TradeFragment fragment = this.fragment;
        View view = (View) o;
        switch (action) {
            case 0: {
                final PricingChartState state = (PricingChartState) fragment.controller.entry;
                // TP_SL becomes null, and any other tag, LIMIT included, becomes TP_SL. So this
                // toggle and the LIMIT toggle replace each other's tag.
                state.tag = state.tag == OrderType.TP_SL ? null : OrderType.TP_SL;
                fragment.onLifecycleEvent(LifecycleEvent.LAYOUT);
                break;
            }
            default: {
                if (fragment.isReady()) {
                    fragment.showOnUiThread(TpslSettingView.TPSL_VIEW_KEY, null);
                }
            }
        }
    }

}
