/*
 * Shows report records as rows with a receipt status, an issue date and a report type, plus a row
 * click and a button click. getItemId takes the id from the wrapped record. bindItem writes each
 * text view only when the value cached in that view's tag differs. It then attaches wrapped click
 * listeners built from this adapter and the row position. createItemHolder inflates the row
 * layout, and the holder finds its four child views once.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.work.ViewInflater;
import app.format2.NumberFormatter;
import app.customer.login.ListScreenFragment;
import app.model6.ReportRecord;
import app.order.InvitationStatus;
import app.order.StatementType;
import app.trade.view.StateAdapter;
import app.ui.util.ViewUtils;
import k0.thread.CopyUtils;

public final class OrderListAdapter extends StateAdapter<TransactionItem, OrderListAdapter.OrderViewHolder> {
	/**
	 * Public and never assigned in this class, so it must be set from outside before anything
	 * reads it.
	 */
	public ListScreenFragment callbacks;

	@Override
	public final long getItemId(int i) {
		TransactionItem item = getItem(i);
		// No item at this position yields id 0 rather than a null dereference.
		if (item == null) {
			return 0;
		}
		return item.item.getId();
	}

	@Override
	public final void bindItem(OrderViewHolder vh, TransactionItem item, int i) {
		ReportRecord reportRecord = item.item;
		// A status set on the wrapper overrides the record's own receipt status. When the
		// wrapper's status is null, the record's status is shown.
		InvitationStatus statementState = (item.status == null) ? reportRecord.getReceiptStatus() : item.status;
		TextView a = vh.amountView;
		Object tag = a.getTag();
		// The tag caches the last bound value, so setText runs only when it changes. An unset tag
		// always forces a write. Rebinding a recycled row with the same status leaves its text
		// untouched.
		if (tag == null || !CopyUtils.equalsNullSafe(tag, statementState)) {
			a.setTag(statementState);
			a.setText(NumberFormatter.enumLabel(statementState, "---"));
		}

		TextView t = vh.titleView;
		String paymentDate = reportRecord.getIssueDate();
		Object titleTag = t.getTag();
		// Same tag check as the status view, keyed on the issue date string.
		if (titleTag == null || !CopyUtils.equalsNullSafe(titleTag, paymentDate)) {
			t.setTag(paymentDate);
			t.setText(reportRecord.getIssueDate());
		}

		TextView d = vh.dateView;
		StatementType documentType = reportRecord.getReportType();
		Object dateTag = d.getTag();
		// Same tag check, keyed on the report type; "---" is the fallback label passed to
		// enumLabel.
		if (dateTag == null || !CopyUtils.equalsNullSafe(dateTag, documentType)) {
			d.setTag(documentType);
			d.setText(NumberFormatter.enumLabel(reportRecord.getReportType(), "---"));
		}

		// Listeners are replaced on every bind so they capture this row's current position i.
		vh.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(new DetailClickListener(this, i)));
		// The download listener also receives the wrapper item, not just the position.
		vh.actionButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new DownloadClickListener(this, i, item)));
	}

	@Override
	public final OrderViewHolder createItemHolder(int viewType, ViewGroup parent) {
		View itemView = ViewInflater.inflate(parent, R.layout.bl, parent, false);
		return new OrderViewHolder(itemView);
	}

	public OrderListAdapter(RecyclerView recyclerView, Object statusSource) {
		super(recyclerView, statusSource);
	}

	public static final class OrderViewHolder extends RecyclerView.ViewHolder {
		public final TextView dateView;
		public final TextView titleView;
		public final TextView amountView;
		public final Button actionButton;

		public OrderViewHolder(View view) {
			super(view);
			dateView = (TextView) view.findViewById(R.id.iv);
			titleView = (TextView) view.findViewById(R.id.is);
			amountView = (TextView) view.findViewById(R.id.iu);
			actionButton = (Button) view.findViewById(R.id.it);
		}
	}
}
