/*
 * getValue waits for the customer's report response and writes its body stream through the
 * controller's file store to a file named by the id, such as 42.pdf for id 42. It returns the
 * store's result.
 */
package app.customer.login;

import okhttp3.ResponseBody;
import retrofit2.Response;
import k0.model2.Option;

public final class ReportPdfTask extends Option {
  public final CustomerReportController controller;

  public final long customerId;

  public ReportPdfTask(CustomerReportController controller, long customerId) {
    super(true, false, false);
    this.controller = controller;
    this.customerId = customerId;
  }

  @Override public final Object getValue() {
    Response response = (Response) CustomerReportController.getPdfService(controller).getReport(customerId).get();
    return CustomerReportController.getFileStore(controller).writeFile(customerId + ".pdf", ((ResponseBody) response.body()).byteStream());
  }
}
