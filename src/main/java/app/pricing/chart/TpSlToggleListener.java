package app.pricing.chart;

import android.view.View;

import app.events.Listener;
import app.options.OrderOptionsView;
import app.order.OrderType;
import app.state.UiAction;

/**
 * action 0 toggles the TP_SL tag without checking readiness; any other value opens order options
 * once the fragment is ready.
 */
public final class TpSlToggleListener implements Listener {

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
                // Switching TP_SL on replaces a LIMIT tag, since tag holds one value.
                state.tag = state.tag == OrderType.TP_SL ? null : OrderType.TP_SL;
                fragment.postAction(UiAction.LAYOUT);
                break;
            }
            default: {
                if (fragment.isReady()) {
                    fragment.showPrompt(OrderOptionsView.VIEW_ID, null);
                }
            }
        }
    }

}
