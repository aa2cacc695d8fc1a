/*
 * Applies a refreshed AccessState to its CustomerListScreen on success by setting the state and
 * then raising a REFRESH event with TRUE; unsuccessful results are ignored.
 */
package app.customer.login;

import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.data.ComponentBase;

public final class ListRefreshCallback extends ComponentBase.ResultCallback {
  public final CustomerListScreen owner;

  public final AccessState state;

  public ListRefreshCallback(CustomerListScreen owner, AccessState state) {
    // ResultCallback is an inner class of ComponentBase, so the owner screen serves as its
    // enclosing instance.
    owner.super(true);
    this.owner = owner;
    this.state = state;
  }

  @Override public final void onValueChanged(ResultCode result, Object data) {
    if (result.isSuccess()) {
      int initialPage = CustomerListScreen.INITIAL_PAGE;
      CustomerListScreen screen = this.owner;
      screen.setState(state, true);
      screen.onLifecycleEvent(LifecycleEvent.REFRESH, Boolean.TRUE);
    }
  }
}
