/*
 * On success, sets the owner's state to the ReportState and raises REFRESH without the TRUE
 * argument that ReportRefreshCallback passes; unsuccessful results do nothing.
 */
package app.customer.login;

import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.data.ComponentBase;

public final class ReportRetryCallback extends ComponentBase.ResultCallback {
  public final ListScreenFragment owner;

  public final ReportState state;

  /**
   * The owner is the enclosing instance that the inner ResultCallback class requires.
   */
  public ReportRetryCallback(ListScreenFragment owner, ReportState state) {
    owner.super(true);
    this.owner = owner;
    this.state = state;
  }

  @Override public final void onValueChanged(ResultCode result, Object data) {
    if (result.isSuccess()) {
      int initialPage = ListScreenFragment.defaultFlags;
      ListScreenFragment screen = this.owner;
      screen.setState(state, true);
      screen.onLifecycleEvent(LifecycleEvent.REFRESH);
    }
  }
}
