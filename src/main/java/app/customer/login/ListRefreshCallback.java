package app.customer.login;

import app.data.ResultStatus;
import app.state.LifecycleEvent;
import app.data.ComponentBase;

public final class ListRefreshCallback extends ComponentBase.ResultCallback {
  public final CustomerListScreen owner;

  public final AccessState state;

  public ListRefreshCallback(CustomerListScreen owner, AccessState state) {
    this.owner = owner;
    this.state = state;
    owner.super(true);
  }

  /**
   * Only a successful result reloads the state and raises REFRESH with TRUE. A failed result
   * changes nothing here.
   */
  @Override public final void deliverResult(ResultStatus result, Object data) {
    if (result.isSuccessful()) {
      int initialPage = CustomerListScreen.INITIAL_PAGE;
      CustomerListScreen screen = this.owner;
      screen.loadData(state, true);
      screen.onEvent(LifecycleEvent.REFRESH, Boolean.TRUE);
    }
  }
}
