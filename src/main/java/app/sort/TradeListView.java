/*
 * List view that shows a PricingChartState's sortable rows through a PositionAdapter, followed by
 * one extra row from TradeRowAdapter, joined in a ConcatAdapter. onEvent drives it. A quote
 * snapshot event swaps each row's ticker for the one in the snapshot and resubmits the rows
 * unsorted. Any other event reloads every row's quote from the state's quote hub, sorts the rows
 * and resubmits. A REDRAW event first rebuilds the whole view, and tradeModelHolder must be set
 * and ready before any event has an effect.
 */
package app.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.collect.IntHashMap;
import app.collect.ObjectList;
import app.model.CallbackAdapter;
import app.model5.Ticker;
import app.market.QuoteSnapshot;
import app.pricing.chart.PricingChartState;
import app.pricing.chart.TradeFragment;
import app.state.LifecycleEvent;
import app.trade.rows.PositionAdapter;
import app.trade.rows.SortableRow;
import app.trade.view.StateAdapter;
import ui.fragment.ControllerFragment;
import app.ui.widget.FixedRecyclerView;
import app.work.ViewInflater;

import java.util.Collections;

public class TradeListView extends LinearLayout {

    //====> Custom adapter for the RecyclerView.
    public static final class TradeRowAdapter extends StateAdapter {
        public TradeRowAdapter(RecyclerView recyclerView, Object listener) {
            super(recyclerView, listener);
        }

        @Override
        public final int getItemCount() {
            // Always exactly one row, whatever data the base adapter holds.
            return 1;
        }

        @Override
        public final RecyclerView.ViewHolder createItemHolder(int position, ViewGroup parent) {
            return new TradeRowViewHolder(ViewInflater.inflate(parent, R.layout.c5, parent, false));
        }

        @Override
        public final void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
            TradeRowViewHolder rowHolder = (TradeRowViewHolder) holder;
            SortableRow row = (SortableRow) item;
        }

        //====> Custom ViewHolder class for the TradeRowAdapter.
        public static final class TradeRowViewHolder extends RecyclerView.ViewHolder {
            public TradeRowViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    //====> Adapter for the Recyclerview.
    public PositionAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ConcatAdapter concatAdapter;

    public FixedRecyclerView recyclerView;
    public TradeFragment tradeModelHolder;

    public TradeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * Rebuilds from scratch: children are cleared, and a new PositionAdapter and ConcatAdapter
     * replace the old ones. The layoutManager field is reassigned so that onEvent reads visible
     * positions from the current list.
     */
    public final void setupViews() {
        if (getChildCount() > 0) removeAllViewsInLayout();
        inflate(getContext(), R.layout.c6, this);

        // instantiate views and create the adapter.
        recyclerView = findChild(R.id.kz);
        adapter = new PositionAdapter(recyclerView);

        // a single extra row is appended after the positions
        concatAdapter = new ConcatAdapter(
                adapter, // primary adapter,
                new TradeRowAdapter(recyclerView, null)
        );

        // set recycler layout manager and adapter
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(concatAdapter);

        // attach listener
        adapter.listener = new CallbackAdapter(this, 19);
    }

    //====> Event callback.
    public final void onEvent(Object event, Object... args) {
        if (event == LifecycleEvent.REDRAW) setupViews();

        // avoid invalid actions
        if (getChildCount() == 0) return;
        ControllerFragment fragment = tradeModelHolder;
        if (fragment == null || !fragment.isReady()) return;

        // The cast assumes the ready fragment's controller entry is a PricingChartState.
        PricingChartState root = (PricingChartState) tradeModelHolder.controller.entry;
        if (event == LifecycleEvent.EVENT) {
            // An EVENT whose first argument is not a QuoteSnapshot is ignored, but it still
            // returns, so it never reaches the full re-sort below.
            if (args[0] instanceof QuoteSnapshot) {
                final QuoteSnapshot message = (QuoteSnapshot) args[0];
                final ObjectList cache = root.rows;
                final IntHashMap<Ticker> quoteLookup = message.quotesByKey;

                // find the first and the last visible positions of items.
                int lastIndex = layoutManager.K0();
                int firstIndex = layoutManager.J0();

                // Each row's sort mode is refreshed even without a new quote, and rows missing
                // from the snapshot keep their holding. Loop indices line up with adapter
                // positions because PositionAdapter comes first in the ConcatAdapter.
                for (int i = 0, length = cache.size; i < length; i++) {
                    SortableRow item = (SortableRow) cache.elements[i];
                    Ticker ticker = quoteLookup.get(item.order.getId());

                    item.sortMode = root.sortMode;
                    if (ticker != null) {
                        // The replaced ticker is kept so visible rows can store it. Rows outside
                        // firstIndex..lastIndex keep their old marketValue: with rows 3 to 7
                        // visible, row 9 gets its new holding but an unchanged marketValue.
                        Ticker tempTicker = item.holding;
                        item.holding = ticker;

                        // check if the current item is within the
                        // bounds of visible positions in the adapter.
                        boolean isVisible = i >= firstIndex
                                && i <= lastIndex;

                        // visible rows keep the previous ticker
                        if (isVisible) item.marketValue = tempTicker;
                    }
                }

                // Snapshot updates never sort, so row order holds between full refreshes; the
                // recycler view is passed along with the list.
                if (adapter != null) {
                    adapter.submitList(cache, recyclerView);
                }
            }

            return;
        }

        // Any event other than EVENT arrives here, including REDRAW after the rebuild. marketValue
        // is cleared, holding is reloaded from the quote hub by order id, and the rows are sorted
        // by their own ordering only after sortMode has been set.
        if (adapter != null) {

            // reset each row's sort mode and holding
            for (int i = 0, length = root.rows.size; i < length; i++) {
                SortableRow row = (SortableRow) root.rows.elements[i];
                row.marketValue = null;
                row.sortMode = root.sortMode;
                row.holding = root.quoteHub.getQuote(row.order.getId());
            }

            // sort the list
            Collections.sort(root.rows);

            // update the list
            adapter.submitList(root.rows, null);
        }
    }

    /**
     * Generic wrapper that lets the caller's target view type be inferred.
     */
    public <T extends View> T findChild(int id) {
        return findViewById(id);
    }

}
