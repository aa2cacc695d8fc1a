/*
 * Loads the report list into ReportState page by page and exposes its repository and file store to
 * ReportPdfTask. onPrepare fetches the first page. loadReport with moreData true appends the page
 * after the stored next key. onStop discards the loaded pages.
 */
package app.customer.login;

import app.service.AuthService;
import app.response.ReportListResponse;
import app.order.InvitationStatus;
import app.model6.ReportRecord;
import app.order.api.Request;
import app.data.DataPresenter;
import app.repo.DataStore;
import k0.thread.ListUtils;
import app.util.snapshot.Snapshot;

public class CustomerReportController extends DataPresenter {
  public CustomerReportController() {
    super("controller.customer.report");
  }

  /**
   * These static accessors give ReportPdfTask the repository as an AuthService and the image
   * loader as a DataStore.
   */
  public static AuthService getPdfService(CustomerReportController controller) {
    return controller.repository;
  }

  public static DataStore getFileStore(CustomerReportController controller) {
    return controller.imageLoader;
  }

  @Override public final void onPrepare(Request request) {
    loadReport(request, false);
  }

  /**
   * Drops the loaded pages when the request stops.
   */
  @Override public final void onStop(Request request) {
    ((ReportState) request).reports = new Snapshot<>();
  }

  /**
   * Each fetch blocks on get(). The page size goes to both the repository call and
   * ListUtils.split, and the response's next key is kept for the following page.
   */
  public final void loadReport(Request request, boolean moreData) {
    ReportState state = (ReportState) request;
    InvitationStatus status = state.status;
    int settingsId = getSettings().pageSize;

    if (!moreData) {
      ReportListResponse response = (ReportListResponse) repository.getReportIterator(null, settingsId).get();
      state.reports = Snapshot.of(ListUtils.split(settingsId, response.getReports()), response.getNext());
    } else {
      Snapshot<ReportRecord> current = state.reports;
      ReportListResponse response = (ReportListResponse) repository.getReportIterator(current.nextKey, settingsId).get();
      state.reports = Snapshot.merge(current, Snapshot.of(ListUtils.split(settingsId, response.getReports()), response.getNext()));
    }
  }
}
