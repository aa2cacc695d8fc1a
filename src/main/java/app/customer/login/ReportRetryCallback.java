package app.customer.login;

import app.data.ResultStatus;
import app.state.LifecycleEvent;
import app.data.ComponentBase;

public final class ReportRetryCallback extends ComponentBase.ResultCallback {
  public final ReportListScreen owner;

  public final ReportState state;

  public ReportRetryCallback(ReportListScreen owner, ReportState state) {
    this.owner = owner;
    this.state = state;
    owner.super(true);
  }

  @Override public final void deliverResult(ResultStatus result, Object data) {
    // Only a successful result reloads the state. REFRESH is raised here without an argument,
    // unlike the refresh callbacks.
    if (result.isSuccessful()) {
      int initialPage = ReportListScreen.INITIAL_PAGE;
      ReportListScreen screen = this.owner;
      screen.loadData(state, true);
      screen.onEvent(LifecycleEvent.REFRESH);
    }
  }
}
