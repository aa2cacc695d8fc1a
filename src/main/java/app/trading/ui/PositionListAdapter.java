/*
 * Binds OrderRecord rows into a layout whose columns sit in a horizontal scroll area shared by
 * every row, plus a details block that starts hidden. Each holder finds its views once, passes its
 * scroll row to the adapter's scrollListener and sets an ActionClickListener on the whole row. All
 * prices go through one formatter at the scale of the row's Position.
 */
package app.trading.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import com.aysonsoftware.trader.ats.R;

import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.order2.Position;
import app.time.DateFormats;
import app.trade.view.ScrollableAdapter;
import app.trading.model.Order;
import app.work.ViewInflater;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx;

/**
 * Rows of the order history: contract, time, side, open/close, type, price, lots and status; a
 * tap on the row shows or hides its details (TP/SL, filled lots and price, the server's message).
 */
public final class PositionListAdapter extends ScrollableAdapter {
    /**
     * One formatter serves every price of every row.
     */
    public final HalfUpFormatter priceFormatter = new HalfUpFormatter();

    public PositionListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder h, Object item, int index) {
        final PositionViewHolder holder = (PositionViewHolder) h;
        final OrderRecord row = (OrderRecord) item;
        final Order order = row.order;
        final Position position = row.position;
        // Without a Position the scale is 0, so for example an order price is formatted with
        // formatScaled(value, 0).
        final int scale = position == null ? 0 : position.scale;
        // The position's display name is preferred; without a position, the order's contract code
        // is shown.
        holder.nameView.setText(position == null ? order.getContractCode() : position.displayName);
        holder.timeView.setText(DateFormats.format(order.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.sideView.setText(NumberFormatter.enumLabel(order.getSide(), "---"));
        holder.tradeTypeView.setText(NumberFormatter.enumLabel(order.getTradeType(), "---"));
        holder.orderTypeView.setText(NumberFormatter.enumLabel(order.getOrderType(), "---"));
        holder.priceView.setText(price(order.getOrderPrice(), scale));
        // Lots are whole numbers and go through formatInt, not the price formatter.
        holder.lotView.setText(HalfUpFormatter.formatInt(order.getOrderLot()));
        holder.statusView.setText(NumberFormatter.enumLabel(order.getOrderStatus(), "---"));
        holder.tpView.setText(price(order.getCloseTpPx(), scale));
        holder.slView.setText(price(order.getCloseSlPx(), scale));
        holder.executeLotView.setText(HalfUpFormatter.formatInt(order.getExecuteLot()));
        holder.executePriceView.setText(price(order.getExecutePrice(), scale));
        // A null server message shows as an empty line rather than the text "null".
        holder.messageView.setText(order.getErrorMessage() == null ? "" : order.getErrorMessage());
        // Every bind collapses the details, so a holder reused from an expanded row does not show
        // the new order already open.
        holder.detailsBinder.show(false);
    }

    final String price(BigDecimal value, int scale) {
        // Null prices, such as a missing TP, SL or execute price, show as "---".
        return value == null ? "---" : priceFormatter.formatScaled(value, scale);
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int type, ViewGroup parent) {
        // Each row inflates the order history row layout, which must hold every id that
        // PositionViewHolder looks up.
        return new PositionViewHolder(ViewInflater.inflate(parent, R.layout.order_history_row, parent, false));
    }

    @Override
    public final int getScrollViewId() {
        // This is the same id the holder looks up as scrollRow, the part of the row that scrolls
        // sideways.
        return R.id.order_history_scroll;
    }

    /** Shows or hides the details part of one row. */
    public static final class DetailsBinder {
        public final View details;

        public DetailsBinder(View details) {
            this.details = details;
        }

        public final void show(boolean shown) {
            // GONE takes the details out of the layout, so a collapsed row uses no height for
            // them.
            details.setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        public final void toggle() {
            // Any state other than VISIBLE, GONE or INVISIBLE, turns into shown.
            show(details.getVisibility() != View.VISIBLE);
        }
    }

    /**
     * An inner class, so each holder can reach its adapter's scrollListener.
     */
    public final class PositionViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, timeView, sideView, tradeTypeView, orderTypeView, priceView, lotView,
                statusView, tpView, slView, executeLotView, executePriceView, messageView;
        public final HorizontalScrollViewEx scrollRow;
        public final DetailsBinder detailsBinder;

        public PositionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.order_history_name);
            timeView = itemView.findViewById(R.id.order_history_time);
            sideView = itemView.findViewById(R.id.order_history_side);
            tradeTypeView = itemView.findViewById(R.id.order_history_trade_type);
            orderTypeView = itemView.findViewById(R.id.order_history_type);
            priceView = itemView.findViewById(R.id.order_history_price);
            lotView = itemView.findViewById(R.id.order_history_lot);
            statusView = itemView.findViewById(R.id.order_history_status);
            tpView = itemView.findViewById(R.id.order_history_tp);
            slView = itemView.findViewById(R.id.order_history_sl);
            executeLotView = itemView.findViewById(R.id.order_history_execute_lot);
            executePriceView = itemView.findViewById(R.id.order_history_execute_price);
            messageView = itemView.findViewById(R.id.order_history_message);
            scrollRow = itemView.findViewById(R.id.order_history_scroll);
            // The details block is controlled only through this binder, by the bind reset and by
            // toggle.
            detailsBinder = new DetailsBinder(itemView.findViewById(R.id.order_history_details));
            // Every row reports scrolls to the adapter, which keeps the shared offset used when
            // binding.
            scrollRow.scrollListener = PositionListAdapter.this.scrollListener;
            // Action 0 is given this holder, so the listener can find the row that was tapped.
            itemView.setOnClickListener(new ActionClickListener(this, 0));
        }
    }
}
