package app.trading;

import app.event.ViewEvent;
import app.mvc.BaseFragment;
import app.protocol.Result;

/**
 * On success, updates the fragment from the state and redraws it. On failure it does nothing.
 */
public final class OrderRefreshListener extends BaseFragment.Callback {

    public final TradingPageFragment owner;

    public final OrderTypeHolder state;

    public OrderRefreshListener(TradingPageFragment tradingPageFragment, OrderTypeHolder orderTypeHolder) {
        tradingPageFragment.super(true);
        this.owner = tradingPageFragment;
        this.state = orderTypeHolder;
    }

    @Override
    public final void onComplete(Result result, Object obj) {
        if (result.isSuccess()) {
            int index = TradingPageFragment.DEFAULT_INDEX;
            TradingPageFragment tradingPageFragment = this.owner;
            tradingPageFragment.updateModel(this.state, true);
            tradingPageFragment.onLifecycleEvent(ViewEvent.REFRESH);
        }
    }
}
