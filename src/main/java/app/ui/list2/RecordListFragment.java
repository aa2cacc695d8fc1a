/*
 * Shows one report record as a vertical list of labeled rows. onAttached gives the list a divider
 * and a new MenuAdapter, then fills the rows from item. The recyclerView and item must therefore
 * be set before it runs.
 */
package app.ui.list2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.format2.NumberFormatter;
import app.model6.ReportRecord;
import app.trade.view.StyledText;
import app.ui.decor.DividerItemDecoration;
import ui.fragment.ControllerFragment;
import app.ui.list.MenuAdapter;
import app.ui.list.TransactionItem;

public class RecordListFragment extends ControllerFragment {
    public RecyclerView recyclerView;
    public MenuAdapter adapter;

    public TransactionItem item;

    @Override
    public final void onAttached() {
        super.onAttached();

        recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.j(new DividerItemDecoration(activity, true));

        recyclerView.setAdapter(adapter = new MenuAdapter());

        populateIssueReport(adapter, item);
    }

    protected void populateIssueReport(MenuAdapter adapter, TransactionItem item) {
        // A missing adapter, item or report leaves the rows as they are and does not refresh the
        // list.
        if ((adapter == null) || (item == null)) return;

        ReportRecord report = item.item;
        if (report == null) return;

        // Each row is matched by its index against a string resource id; rows with any other id
        // keep their text.
        for (StyledText text : adapter.items) {
            switch (text.index) {
                case R.string.gc:
                    text.setText(report.getIssueDate());
                break;
                case R.string.gd:
                    text.setText(String.valueOf(report.getId()));
                break;
                case R.string.ge:
                    // A missing receipt status or report type is shown as "---".
                    text.setText(NumberFormatter.enumLabel(report.getReceiptStatus(), "---"));
                break;
                case R.string.gf:
                    // Issue time is shown as year/month/day with 24-hour time.
                    text.setText(NumberFormatter.formatTimestamp(report.getIssueTime(), "yyyy/MM/dd HH:mm:ss"));
                break;
                case R.string.gg:
                    text.setText(NumberFormatter.enumLabel(report.getReportType(), "---"));
                break;
            }
        }
        // The list refreshes once, after every row is updated.
        adapter.notifyDataSetChanged();
    }
}
