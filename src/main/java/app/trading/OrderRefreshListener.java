/*
 * Callback for a finished order reload. On success it hands its holder to the owning fragment
 * through setState and sends a REFRESH event, so the visible history list is rebuilt. A failed
 * result leaves the fragment untouched.
 */
package app.trading;

import app.state.LifecycleEvent;
import app.data.ComponentBase;
import app.order.ResultCode;

public final class OrderRefreshListener extends ComponentBase.ResultCallback {

    public final TradingPageFragment owner;

    public final OrderTypeHolder state;

    public OrderRefreshListener(TradingPageFragment tradingPageFragment, OrderTypeHolder orderTypeHolder) {
        // The fragment is passed as the enclosing instance that the inner ResultCallback class
        // needs.
        tradingPageFragment.super(true);
        this.owner = tradingPageFragment;
        this.state = orderTypeHolder;
    }

    @Override
    public final void onValueChanged(ResultCode result, Object obj) {
        if (result.isSuccess()) {
            int index = TradingPageFragment.DEFAULT_INDEX;
            TradingPageFragment tradingPageFragment = this.owner;
            tradingPageFragment.setState(this.state, true);
            tradingPageFragment.onLifecycleEvent(LifecycleEvent.REFRESH);
        }
    }
}
