package app.customer.login;

import app.http.HttpBody;
import app.net.ApiResponse;
import app.task.Task;

public final class ReportPdfTask extends Task {
  public final CustomerReportController controller;

  public final long customerId;

  public ReportPdfTask(CustomerReportController controller, long customerId) {
    this.controller = controller;
    this.customerId = customerId;
    super(true, false, false);
  }

  /**
   * Downloads the report and writes its bytes to a file named after the id, for example 42 gives
   * "42.pdf". The write result becomes the task result.
   */
  @Override public final Object serve() {
    ApiResponse response = (ApiResponse) CustomerReportController.getPdfService(controller).loadReport(customerId).get();
    return CustomerReportController.getFileStore(controller).writeFile(customerId + ".pdf", ((HttpBody) response.body).source().readBytes());
  }
}
