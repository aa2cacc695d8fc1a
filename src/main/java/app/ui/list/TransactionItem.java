/*
 * Pairs a report record with an invitation status; DownloadClickListener reads the record to start
 * a download.
 */
package app.ui.list;

import java.io.Serializable;

import app.model6.ReportRecord;
import app.order.InvitationStatus;

public class TransactionItem implements Serializable {
    public ReportRecord item;
    public InvitationStatus status;
}
