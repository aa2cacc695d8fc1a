/*
 * Updates a fragment once a result arrives: on success it stores the listener's state on the
 * fragment and triggers a REFRESH lifecycle event. Failed results are ignored.
 */
package app.trading;

import app.data.ComponentBase;
import app.order.ResultCode;
import app.state.LifecycleEvent;

public final class StateListener extends ComponentBase.ResultCallback { public final TradeFragmentBase outer; public final CashflowState listener;
  /**
   * The callback is built as an inner instance bound to the outer fragment.
   */
  public StateListener (final TradeFragmentBase outer, final CashflowState listener) {outer.super(true); this.outer = outer; this.listener = listener;}
  @Override public final void onValueChanged (final ResultCode event, final Object value) {
    if (!event.isSuccess()) return;
    this.outer.setState(this.listener, true);
    this.outer.onLifecycleEvent(LifecycleEvent.REFRESH, Boolean.TRUE);
  }
}
