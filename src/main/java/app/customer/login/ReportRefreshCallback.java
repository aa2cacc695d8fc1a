/*
 * On a successful result, hands the ReportState to the ListScreenFragment and raises a REFRESH
 * event with TRUE; failures leave the screen unchanged. ReportRetryCallback differs only in
 * raising REFRESH with no argument.
 */
package app.customer.login;

import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.data.ComponentBase;

public final class ReportRefreshCallback extends ComponentBase.ResultCallback {
  public final ListScreenFragment owner;

  public final ReportState state;

  public ReportRefreshCallback(ListScreenFragment owner, ReportState state) {
    owner.super(true);
    this.owner = owner;
    this.state = state;
  }

  @Override public final void onValueChanged(ResultCode result, Object data) {
    if (result.isSuccess()) {
      int initialPage = ListScreenFragment.defaultFlags;
      ListScreenFragment screen = this.owner;
      screen.setState(state, true);
      screen.onLifecycleEvent(LifecycleEvent.REFRESH, Boolean.TRUE);
    }
  }
}
