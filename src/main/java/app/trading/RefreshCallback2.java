/*
 * Handles a result callback on the trade fragment. On success it applies the stored cashflow state
 * and fires a REFRESH lifecycle event; a failed result does nothing.
 */
package app.trading;

import app.data.ComponentBase;
import app.order.ResultCode;
import app.state.LifecycleEvent;

public final class RefreshCallback2 extends ComponentBase.ResultCallback {
    public final CashflowState item;
    public final TradeFragmentBase fragment;

    public RefreshCallback2(TradeFragmentBase f, CashflowState d) {
        // ResultCallback is an inner class of ComponentBase, so it is bound to the given fragment
        // instance.
        f.super(true);
        this.fragment = f;
        this.item = d;
    }

    @Override
    public final void onValueChanged(ResultCode t, Object obj) {
        if (t.isSuccess()) {
            int i = TradeFragmentBase.INDEX_NONE;
            TradeFragmentBase target = this.fragment;
            target.setState(this.item, true);
            target.onLifecycleEvent(LifecycleEvent.REFRESH, new Object[0]);
        }
    }
}
