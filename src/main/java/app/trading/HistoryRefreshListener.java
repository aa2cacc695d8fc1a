/*
 * Callback for a finished history page load. On success it hands its holder to the owning fragment
 * through setState and sends a REFRESH event, which redraws the current page's list from the
 * holder's series. A failed result changes nothing.
 */
package app.trading;

import app.state.LifecycleEvent;
import app.data.ComponentBase;
import app.order.ResultCode;

public final class HistoryRefreshListener extends ComponentBase.ResultCallback {

    public final TradingPageFragment owner;

    public final OrderTypeHolder state;

    public HistoryRefreshListener(TradingPageFragment tradingPageFragment, OrderTypeHolder orderTypeHolder) {
        // ResultCallback is an inner class of ComponentBase, so the fragment is given as its
        // enclosing instance, and the same fragment is stored as owner.
        tradingPageFragment.super(true);
        LifecycleEvent event = LifecycleEvent.EVENT;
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
