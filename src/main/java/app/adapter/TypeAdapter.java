/*
 * Shows one selectable row per exchange in Exchange.allExchanges, built once in the constructor. A
 * row is drawn selected when its exchange equals selected, which starts as HKFE. This is applied
 * only in bindItem, so a change to selected shows only once rows are rebound. Each row's label is
 * cached in its tag by exchange, and its click runs a TradeActionConsumer with this adapter and
 * the exchange.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.collect.ObjectList;
import app.presenter.DialogPresenter;
import app.format2.NumberFormatter;
import app.order.Exchange;
import k0.thread.CopyUtils;
import k0.thread.ListUtils;
import app.trade.view.StateAdapter;
import app.trading.ui.TradeActionConsumer;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class TypeAdapter extends StateAdapter {
    public DialogPresenter listener;
    public Exchange selected = Exchange.HKFE;

    public TypeAdapter(RecyclerView pager) {
        super(pager, 7);
        ObjectList l = new ObjectList(7);
        for (Exchange t : Exchange.allExchanges) {
            final SelectableType st = new SelectableType();
            st.exchange = t;
            l.add(st);
        }
        // The built list replaces the adapter's items, so the row order follows
        // Exchange.allExchanges.
        ListUtils.replaceAll(items, l);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        final Exchange exchange = ((SelectableType) item).exchange;
        // Compared by identity, so selected must be one of the same Exchange instances; null
        // selects no row.
        holder.itemView.setSelected(exchange == selected);

        final TextView label = ((TypeHolder) holder).label;
        final Object tag = label.getTag();
        if (tag == null || !CopyUtils.equalsNullSafe(tag, exchange)) {
            label.setTag(exchange);
            label.setText(NumberFormatter.enumLabel(exchange, "---"));
        }
        final TradeActionConsumer a = new TradeActionConsumer(4, this, exchange);
        holder.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(a));
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(int type, ViewGroup group) {
        final View v = ViewInflater.inflate(group, R.layout.cs, group, false);
        return new TypeHolder(v);
    }

    public static final class TypeHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public TypeHolder(View item) {
            super(item);
            label = item.findViewById(R.id.sr);
        }
    }
}
