package app.customer.login;

import java.util.Collections;
import java.util.List;

import app.collect.ObjectList;
import app.ui.list.TransactionItem;
import app.data.ReportStatus;
import app.model.CustomerReport;
import app.data.StateEntry;
import k0.thread.ListUtils;
import app.util.snapshot.Snapshot;

public class ReportState extends StateEntry {
  public ReportStatus status;

  public Snapshot<CustomerReport> reports = new Snapshot<>();

  @Override public final void copyFields(StateEntry fields) {
    ReportState copy = (ReportState) fields;
    // The status reference is shared with the copy; only reports goes through copyValue.
    copy.status = status;
    copy.reports = copyValue(reports, false);
  }

  /**
   * Wraps each report in a TransactionItem and keeps their order. A null or empty list yields an
   * empty result.
   */
  public final List<TransactionItem> buildItems() {
    int size = reports.size();
    ObjectList<TransactionItem> list = new ObjectList<>(size);
    List<CustomerReport> items = reports.items;
    for (CustomerReport report : ListUtils.isEmpty(items) ? Collections.<CustomerReport>emptyList() : items) {
      TransactionItem item = new TransactionItem();
      item.value = report;
      list.add(item);
    }
    return list;
  }
}
