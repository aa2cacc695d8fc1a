package app.customer.login;

import app.api.CustomerApi;
import app.api.response.AccessReportResponse;
import app.data.ReportStatus;
import app.model.CustomerReport;
import app.order.api.Request;
import app.data.DataPresenter;
import app.storage.FileStore;
import k0.thread.ListUtils;
import app.util.snapshot.Snapshot;

public class CustomerReportController extends DataPresenter {
  public CustomerReportController() {
    super("controller.customer.report");
  }

  /**
   * Static accessors let ReportPdfTask reach the controller's service and store.
   */
  public static CustomerApi getPdfService(CustomerReportController controller) {
    return controller.customerApi;
  }

  public static FileStore getFileStore(CustomerReportController controller) {
    return controller.fileStore;
  }

  @Override public final void onPrepare(Request request) {
    loadReport(request, false);
  }

  /**
   * Drops the held result when the request stops.
   */
  @Override public final void onStop(Request request) {
    ((ReportState) request).result = null;
  }

  /**
   * The request must be a ReportState. If moreData is false, reports are replaced with the first
   * page. If it is true, the next page is fetched from the stored nextKey and merged after the
   * current reports.
   */
  public final void loadReport(Request request, boolean moreData) {
    ReportState state = (ReportState) request;
    ReportStatus status = state.status;
    int settingsId = getSettings().id;

    if (!moreData) {
      AccessReportResponse response = (AccessReportResponse) customerApi.fetchReports(null, settingsId).get();
      state.reports = Snapshot.of(ListUtils.split(settingsId, response.getReports()), response.getNext());
    } else {
      Snapshot<CustomerReport> current = state.reports;
      AccessReportResponse response = (AccessReportResponse) customerApi.fetchReports(current.nextKey, settingsId).get();
      state.reports = Snapshot.merge(current, Snapshot.of(ListUtils.split(settingsId, response.getReports()), response.getNext()));
    }
  }
}
