package app.customer.login;

import app.data.ResultStatus;
import app.state.LifecycleEvent;
import app.data.ComponentBase;

public final class ReportRefreshCallback extends ComponentBase.ResultCallback {
  public final ReportListScreen owner;

  public final ReportState state;

  public ReportRefreshCallback(ReportListScreen owner, ReportState state) {
    this.owner = owner;
    this.state = state;
    owner.super(true);
  }

  @Override public final void deliverResult(ResultStatus result, Object data) {
    // Only a successful result reloads the state and raises REFRESH with TRUE. A failed result
    // changes nothing here.
    if (result.isSuccessful()) {
      int initialPage = ReportListScreen.INITIAL_PAGE;
      ReportListScreen screen = this.owner;
      screen.loadData(state, true);
      screen.onEvent(LifecycleEvent.REFRESH, Boolean.TRUE);
    }
  }
}
