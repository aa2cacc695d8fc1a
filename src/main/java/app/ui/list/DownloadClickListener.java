/*
 * On a tap, starts a "download" task for the report held by the row's TransactionItem and hands
 * the result to a PdfOpenCallback. It returns early when the host activity is finishing or
 * destroyed, when the fragment is not ready, or when the item has no report. A blocking progress
 * dialog is shown before the task is submitted. The callback receives that dialog wrapped in a
 * CallbackAdapter, whether the report still needs acknowledging, the item and the mode.
 */
package app.ui.list;

import android.app.ProgressDialog;
import android.view.View;

import com.aysonsoftware.trader.ats.R;

import app.customer.login.CustomerReportController;
import app.customer.login.ListScreenFragment;
import app.customer.login.PdfOpenCallback;
import app.customer.login.ReportPdfTask;
import app.customer.login.ReportState;
import app.model.CallbackAdapter;
import app.model6.ReportRecord;
import app.order.InvitationStatus;
import app.order.StatementType;
import app.types.Consumer2;
import app.ui.util.ActivityUtils;

public final class DownloadClickListener implements Consumer2 {
    public final OrderListAdapter owner;
    public final int mode;
    public final TransactionItem entry;

    public DownloadClickListener(final OrderListAdapter owner, int mode, TransactionItem item) {
        this.owner = owner;
        this.mode = mode;
        this.entry = item;
    }

    @Override
    public final void accept(Object obj) {
        View view = (View) obj;
        ListScreenFragment fragment = this.owner.callbacks;
        if (ActivityUtils.isHostFinishedOrDestroyed(fragment.activity) || !fragment.isReady()) {
            return;
        }
        TransactionItem item = this.entry;
        ReportRecord report = item.item;
        if (report == null) {
            return;
        }
        long id = report.getId();
        StatementType reportType = report.getReportType();
        // Any receipt status other than ACCEPTED, including null, counts as still needing
        // acknowledgement.
        boolean needsAck = report.getReceiptStatus() != InvitationStatus.ACCEPTED;
        // A fresh state is created from the controller's entry rather than reusing the entry
        // itself.
        ReportState reportState = (ReportState) fragment.controller.entry.create();
        CustomerReportController customerReportController = (CustomerReportController) fragment.controller.getOwner();
        // getClass() on reportType, and later on the controller, throws NullPointerException early
        // if either is null.
        reportType.getClass();
        String string = fragment.getString(R.string.gj);
        // The dialog has an empty title, is indeterminate and is shown over the fragment's
        // activity.
        ProgressDialog show = ProgressDialog.show(fragment.activity, "", string, true);
        CallbackAdapter dialogAction = new CallbackAdapter(show, 13);
        customerReportController.getClass();
        customerReportController.submitTask("download", reportState, new ReportPdfTask(customerReportController, id))
                .setCallback(new PdfOpenCallback(fragment, dialogAction, needsAck, item, this.mode));
    }
}
