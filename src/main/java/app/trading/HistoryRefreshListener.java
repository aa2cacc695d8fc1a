package app.trading;

import app.event.ViewEvent;
import app.mvc.BaseFragment;
import app.protocol.Result;

/**
 * After the iterate task succeeds, this pushes the state back into the fragment and redraws it. On
 * failure the display is left as it was.
 */
public final class HistoryRefreshListener extends BaseFragment.Callback {

    public final TradingPageFragment owner;

    public final OrderTypeHolder state;

    public HistoryRefreshListener(TradingPageFragment tradingPageFragment, OrderTypeHolder orderTypeHolder) {
        tradingPageFragment.super(true);
        ViewEvent event = ViewEvent.EVENT;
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
