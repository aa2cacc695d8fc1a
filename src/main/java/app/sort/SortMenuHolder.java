/*
 * Holds a popup list of exchanges. ItemAdapter binds each Exchange into an ItemHolder row that
 * shows its name, and routes a tap on the row to a RowClickAction. The holder's fields are public
 * and are assigned from outside, and ItemAdapter keeps a reference to its enclosing holder.
 */
package app.sort;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.trade.view.StateAdapter;
import app.order.Exchange;
import app.order.panel.RowClickAction;
import app.pricing.chart.TradeTabsFragment;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class SortMenuHolder {

    public TradeTabsFragment sortHost;
    public ItemAdapter adapter;
    public RecyclerView recyclerView;
    public PopupWindow popup;

    public SortMenuHolder() {
    }

    public final class ItemAdapter extends StateAdapter {
        public final SortMenuHolder holder = SortMenuHolder.this;

        @Override
        public final void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final Exchange exchange = (Exchange) item;
            final TextView label = itemHolder.label;
            final Object tag = label.getTag();

            // The label's tag remembers which exchange it shows, so a recycled row resets its text
            // only when it is bound to a different exchange.
            if (tag == null || !tag.equals(exchange)) {
               label.setTag(exchange);
               label.setText(exchange.name());
            }

            // The click listener is replaced on every bind, even when the text is unchanged, so a
            // recycled row always acts on the exchange it now shows.
            ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new RowClickAction(4, this, exchange)), label);
        }

        @Override
        public final RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent) {
            final View v = ViewInflater.inflate(parent, R.layout.ck, parent, false);
            return new ItemHolder(v);
        }
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {

        public final TextView label;

        public ItemHolder(View itemView) {

            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.rc);
        }
    }
}
