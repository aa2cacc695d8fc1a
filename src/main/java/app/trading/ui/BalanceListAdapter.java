/*
 * Shows a plain list of OrderDetail rows in the one-line platform row layout. Callers fill items
 * and then call notifyDataChanged, which redraws every row.
 */
package app.trading.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;

/**
 * The rows of the subscription purchase confirmation: one line per OrderDetail, its exchange,
 * level, months and price.
 */
public final class BalanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items = new ArrayList();
    public final HalfUpFormatter formatter = new HalfUpFormatter();

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's simple_list_item_1 root is a TextView, which onBindViewHolder relies on
        // when it casts itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Four parts are joined with two spaces between them. The three enum fields go through
        // enumLabel with "---" as the second argument, and the price is formatted together with
        // its Currency.
        final OrderDetail detail = (OrderDetail) items.get(position);
        ((TextView) holder.itemView).setText(NumberFormatter.enumLabel(detail.side, "---") + "  "
                + NumberFormatter.enumLabel(detail.level, "---") + "  " + NumberFormatter.enumLabel(detail.mode, "---")
                + "  " + formatter.formatWithSuffix(detail.amount, detail.contract));
    }
}
