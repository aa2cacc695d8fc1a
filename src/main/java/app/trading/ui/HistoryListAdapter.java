/*
 * Binds subscription history rows, each a PositionItem holding a Subscription and the Currency of
 * its fees, into the platform's two-line row layout. The line text is built from scratch on each
 * bind, so a recycled holder keeps nothing from the row it showed before.
 */
package app.trading.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.format2.NumberFormatter;
import app.format2.RoundedFormatter;
import app.trade.view.StateAdapter;
import app.trading.model.Subscription;

/**
 * The rows of the subscription history, newest first as the server pages them: exchange, level
 * and months on the first line, the time and total fee on the second.
 */
public final class HistoryListAdapter extends StateAdapter<PositionItem, RecyclerView.ViewHolder> {
    public final RoundedFormatter feeFormatter = new RoundedFormatter();

    public HistoryListAdapter(RecyclerView recyclerView) {
        // Only the RecyclerView is passed on, with null as the second argument.
        super(recyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent) {
        // simple_list_item_2 provides the text1 and text2 TextViews that bindItem looks up.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PositionItem item, int position) {
        final Subscription subscription = item.position;
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(
                NumberFormatter.enumLabel(subscription.getExchange(), "---") + "  "
                        + NumberFormatter.enumLabel(subscription.getLevel(), "---") + "  "
                        + NumberFormatter.enumLabel(subscription.getMonths(), "---"));
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                NumberFormatter.formatTimestamp(subscription.getSubscriptionTime(), "yyyy/MM/dd HH:mm:ss") + "  "
                        + feeFormatter.formatWithUnit(subscription.getTotalFee(), item.contract));
    }
}
