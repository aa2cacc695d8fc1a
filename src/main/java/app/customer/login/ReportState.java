/*
 * Holds the status and the paged ReportRecord snapshot. onCopied passes both to a copy, and
 * buildItems wraps each loaded record in a TransactionItem for the list.
 */
package app.customer.login;

import java.util.Collections;
import java.util.List;

import app.collect.ObjectList;
import app.ui.list.TransactionItem;
import app.order.InvitationStatus;
import app.model6.ReportRecord;
import app.data.StateEntry;
import k0.thread.ListUtils;
import app.util.snapshot.Snapshot;

public class ReportState extends StateEntry {
  public InvitationStatus status;

  public Snapshot<ReportRecord> reports = new Snapshot<>();

  @Override public final void onCopied(StateEntry fields) {
    ReportState copy = (ReportState) fields;
    copy.status = status;
    copy.reports = copyValue(reports, false);
  }

  public final List<TransactionItem> buildItems() {
    int size = reports.size();
    ObjectList<TransactionItem> list = new ObjectList<>(size);
    List<ReportRecord> items = reports.items;
    // When ListUtils.isEmptyList reports the list as empty, an empty list is iterated instead, so
    // the result has no items.
    for (ReportRecord report : ListUtils.isEmptyList(items) ? Collections.<ReportRecord>emptyList() : items) {
      TransactionItem item = new TransactionItem();
      item.item = report;
      list.add(item);
    }
    return list;
  }
}
