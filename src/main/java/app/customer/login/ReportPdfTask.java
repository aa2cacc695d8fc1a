package app.customer.login;

import okhttp3.ResponseBody;
import retrofit2.Response;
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
    Response response = (Response) CustomerReportController.getPdfService(controller).loadReport(customerId).get();
    return CustomerReportController.getFileStore(controller).writeFile(customerId + ".pdf", ((ResponseBody) response.body()).source().readByteArray());
  }
}
