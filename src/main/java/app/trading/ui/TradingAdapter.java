/*
 * Binds order items into horizontally scrolling rows in one of two forms. An item without a
 * position becomes a summary row that shows quantity, currency, fee and a fixed label; its other
 * fields are blanked, its detail area is collapsed and its click listeners are removed. An item
 * with a position becomes a full order row with symbol, venue, side, stop and trigger prices, a
 * derived P&L, the fee and six debounced click handlers. The expanded row is the one whose order
 * id equals selectedId, which toggleSelection changes. Button states depend on tradingLayout and
 * its presenter being set.
 */
package app.trading.ui;

import app.format2.HalfUpFormatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.format2.CachedFormatter;
import app.format2.NumberFormatter;
import app.format2.RoundedFormatter;
import app.format2.TrendFormatter;
import app.order.Direction;
import app.order.OrderType;
import app.order.PositionMode;
import app.res.ResourceUtils;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.trade.view.ScrollableAdapter;
import app.trading.OrderModel;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.TradeSummaryLayout;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public final class TradingAdapter extends ScrollableAdapter {

    /**
     * Formats stop and trigger prices through formatCached at the position's scale.
     */
    public final TrendFormatter amountFormatter = new TrendFormatter();
    public final HalfUpFormatter labelFormatter = new HalfUpFormatter();
    /**
     * Rounds fee amounts toward negative infinity when formatting them with their currency.
     */
    public final RoundedFormatter priceFormatter = new RoundedFormatter(RoundingMode.FLOOR);
    /**
     * The layout whose presenter opens orders and supplies the controller entry. While it or its
     * presenter is null, selection opens nothing and rows stay collapsed.
     */
    public TradeSummaryLayout tradingLayout;
    /**
     * Order id of the expanded row; -1 means no row is selected.
     */
    public long selectedId = -1;

    
    public TradingAdapter(RecyclerView adapterView) {
        super(adapterView);
        new CachedFormatter();
    }

    /**
     * Asks the layout presenter, if present, to open the order as LIMIT, then flips the selection.
     * Clicking the selected order collapses it, and clicking any other order selects that one
     * instead.
     */
    public final void toggleSelection(OrderItem order) {
        if (Objects.nonNull(tradingLayout) &&
                (Objects.nonNull(tradingLayout.presenter))) {
            tradingLayout.presenter.openOrder(order, OrderType.LIMIT
            );
        }
        if (selectedId == order.orderId) {
            selectedId = -1;
        } else {
            selectedId = order.orderId;
        }
        // Rebinds every row, since both the previously selected row and the newly selected row
        // change their expanded state.
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int itemType, ViewGroup parent) {
        return new TradingViewHolder
                (ViewInflater.inflate(parent, R.layout.ec, parent, false));
    }

    /**
     * Each text view compares its tag with the new value and writes only on a change. Blanked
     * fields carry an empty-string tag, so a later full bind still sees a difference and fills
     * them in.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, Object item, int pos) {
        var itemHolder = (TradingViewHolder) holder;

        var actionView = itemHolder.rowLayout;
        var expandView = itemHolder.contentLayout;
        var secStatus = itemHolder.titleText;
        var itemSymbol = itemHolder.pnlText;
        var itemVenue = itemHolder.closePriceText;
        var stopPrice = itemHolder.openPriceText;
        var bsText = itemHolder.sideText;
        var lastPrice = itemHolder.venue;
        var time = itemHolder.currencyText;
        var orderNo = itemHolder.itemView;
        var action = itemHolder.profitText;
        var params = (OrderItem)item;
        var position =params.position;

        // Summary form: without a position there is no symbol, price or button to show.
        if(position==null){
            var currency = params.currencyInfo;
            // Quantity reads the total, then the remaining amount in brackets; for example, a
            // total of 10 with 4 remaining gives 10(4).
            String quantity = StringUtils.concat4(HalfUpFormatter.formatInt(params.totalQty), "(", HalfUpFormatter.formatInt(params.remainingQty()), ")");
            ViewUtils.setTextColorIfChanged(action, RoundedFormatter.signedColor(params.fee));
            Object currencyTag = time.getTag();
            if(currencyTag == null || !CopyUtils.equalsNullSafe(currencyTag, currency)){
                time.setTag(currency);
                time.setText(labelFormatter.unitSuffix(currency, "---"));
            }
            Object venueTag = lastPrice.getTag();
            // The constant tag "_Bridge" marks the fixed resource label, so the string is set only
            // once per holder until another value replaces the tag.
            if(venueTag == null || !venueTag.equals("_Bridge")){
                lastPrice.setTag("_Bridge");
                lastPrice.setText(ResourceUtils.getString(R.string.a4x));
            }
            Object sideTag = bsText.getTag();
            if(sideTag == null || !sideTag.equals("")){
                bsText.setTag("");
                bsText.setText("");
            }
            Object openTag = stopPrice.getTag();
            if(openTag == null || !openTag.equals("")){
                stopPrice.setTag("");
                stopPrice.setText("");
            }
            Object closeTag = itemVenue.getTag();
            if(closeTag == null || !closeTag.equals("")){
                itemVenue.setTag("");
                itemVenue.setText("");
            }
            Object pnlTag = itemSymbol.getTag();
            if(pnlTag == null || !pnlTag.equals("")){
                itemSymbol.setTag("");
                itemSymbol.setText("");
            }
            Object symbolTag = itemHolder.symbolText.getTag();
            if(symbolTag == null || !symbolTag.equals("")){
                itemHolder.symbolText.setTag("");
                itemHolder.symbolText.setText("");
            }
            Object titleTag = secStatus.getTag();
            if(titleTag == null || !CopyUtils.equalsNullSafe(titleTag, quantity)){
                secStatus.setTag(quantity);
                secStatus.setText(quantity);
            }
            // Summary rows never expand, whatever selectedId holds.
            ViewUtils.setVisibilityIfChanged(expandView, View.GONE);
            BigDecimal fee = params.fee;
            Object profitTag = action.getTag();
            if(profitTag == null || !CopyUtils.equalsNullSafe(profitTag, fee)){
                action.setTag(fee);
                action.setText(priceFormatter.formatRounded(params.fee, currency));
            }
            // Removes any listeners a recycled holder may still carry from a full order row.
            orderNo.setOnClickListener(null);
            actionView.setOnClickListener(null);
            return;
        }

        var cancel = itemHolder.cancelButton;
        var modify = itemHolder.modifyButton;
        var detail = itemHolder.detailButton;
        var close = itemHolder.closeButton;
        // When ViewUtils.updateTag returns false for the position, the tags of the fee, P&L, stop
        // and trigger texts are cleared, so each of these texts is rewritten below.
        if (!ViewUtils.updateTag(orderNo, position)) {
            ViewUtils.setTags(null, action, itemSymbol, stopPrice, itemVenue);
        }
        var orderId = params.orderId;
        var side = params.direction;
        var currency = params.currencyInfo;
        // The row is expanded only when its order id matches selectedId.
        boolean selected = (selectedId == orderId);
        var loss = params.stopPrice;
        var profit = params.triggerPrice;
        var format = StringUtils.concat4(HalfUpFormatter.formatInt(params.totalQty), "(", HalfUpFormatter.formatInt(params.remainingQty()), ")");
        // P&L is trigger minus stop for BUY and stop minus trigger for any other direction. For
        // example, stop 100 and trigger 105 give 5 for BUY and -5 for SELL. The result is null if
        // either price is missing.
        BigDecimal tradePnL = (loss == null || profit == null) ? null :
                (side == Direction.BUY)
                        ? profit.subtract(loss)
                        : loss.subtract(profit);
        Object titleTag = secStatus.getTag();
        if(titleTag == null || !CopyUtils.equalsNullSafe(titleTag, format)){
            secStatus.setTag(format);
            secStatus.setText(format);
        }
        var symbolText = itemHolder.symbolText;
        var symbol = position.code;
        Object symbolTag = symbolText.getTag();
        if(symbolTag == null || !CopyUtils.equalsNullSafe(symbolTag, symbol)){
            symbolText.setTag(symbol);
            symbolText.setText(position.code);
        }
        ViewUtils.setVisibilityIfChanged(expandView, selected ? View.VISIBLE : View.GONE);
        String venue = position.shortName;
        Object venueTag = lastPrice.getTag();
        if(venueTag == null || !CopyUtils.equalsNullSafe(venueTag, venue)){
            lastPrice.setTag(venue);
            lastPrice.setText(position.shortName);
        }
        // Colours follow the sign of the P&L and the fee and the order's direction. They go
        // through setTextColorIfChanged rather than through tag checks.
        ViewUtils.setTextColorIfChanged(itemSymbol, RoundedFormatter.signedColor(tradePnL));
        ViewUtils.setTextColorIfChanged(bsText, RoundedFormatter.sideColor(params.direction));
        ViewUtils.setTextColorIfChanged(action, RoundedFormatter.signedColor(params.fee));
        Object currencyTag = time.getTag();
        if(currencyTag == null || !CopyUtils.equalsNullSafe(currencyTag, currency)){
            time.setTag(currency);
            time.setText(labelFormatter.unitSuffix(currency, "---"));
        }
        var direction = params.direction;
        Object sideTag = bsText.getTag();
        if(sideTag == null || !CopyUtils.equalsNullSafe(sideTag, direction)){
            bsText.setTag(direction);
            bsText.setText(NumberFormatter.enumLabel(params.direction, "---"));
        }
        Object openTag = stopPrice.getTag();
        if(openTag == null || !CopyUtils.equalsNullSafe(openTag, loss)){
            stopPrice.setTag(loss);
            // Stop and trigger prices are both formatted at the position's scale.
            stopPrice.setText(amountFormatter.formatCached(loss, position.scale));
        }
        Object pnlTag = itemSymbol.getTag();
        if(pnlTag == null || !CopyUtils.equalsNullSafe(pnlTag, tradePnL)) {
            itemSymbol.setTag(tradePnL);
            itemSymbol.setText(labelFormatter.formatScaled(tradePnL, position.scale));
        }
        Object closeTag = itemVenue.getTag();
        if(closeTag == null || !CopyUtils.equalsNullSafe(closeTag, profit)){
            itemVenue.setTag(profit);
            itemVenue.setText(amountFormatter.formatCached(profit, position.scale));
        }
        BigDecimal fee = params.fee;
        Object profitTag = action.getTag();
        if(profitTag == null || !CopyUtils.equalsNullSafe(profitTag, fee)){
            action.setTag(fee);
            action.setText(priceFormatter.formatRounded(params.fee, currency));
        }
        // Scrolls to the adapter's shared scrollOffset so the newly bound row lines up
        // horizontally with the rows already shown.
        itemHolder.scrollView.scrollTo(scrollOffset, 0);
        // New consumers are created on every bind, so each handler captures the item bound now
        // together with its integer code.
        var modifyListener = new ViewUtils.DebouncedClickListener(new TradeValueConsumer(this, params, 1));
        modify.setOnClickListener(modifyListener);
        close.setOnClickListener(new ViewUtils.DebouncedClickListener(new CloseOrderConsumer(this, params, 0)));
        detail.setOnClickListener(new ViewUtils.DebouncedClickListener(new TradeActionConsumer(1, this, params)));
        cancel.setOnClickListener(new ViewUtils.DebouncedClickListener(new OpenOrderConsumer(this, params, 0)));
        orderNo.setOnClickListener(new ViewUtils.DebouncedClickListener(new CloseOrderConsumer(this, params, 1)));
        actionView.setOnClickListener(new ViewUtils.DebouncedClickListener(new OpenOrderConsumer(this, params, 1)));

        // Button states need the presenter's controller entry, so without the layout and its
        // presenter the row is only collapsed.
        if(Objects.nonNull(tradingLayout) &&
                (Objects.nonNull(tradingLayout.presenter))){
            var wrapLevel = tradingLayout.presenter.controller.entry;
            boolean filled = params.timestamp != null;
            boolean activeOrder = (position != null) && position.isActive();
            // The controller entry must be an OrderModel; hedge mode is read from its portfolio
            // mode.
            boolean hedgeMode = ((OrderModel) wrapLevel).itemGroup.batch.getPortfolioMode() == PositionMode.HEDGE;
            // An order with a timestamp counts as filled, which puts the guideline at 0.3 of its
            // parent; otherwise it sits at 0.
            itemHolder.guideline.setGuidelinePercent(filled ? 0.3f : 0);
            // Cancel and close are enabled only for active orders. Modify also needs a remaining
            // quantity above 0, and detail needs a filled quantity of zero.
            ViewUtils.setAllEnabled(activeOrder, cancel, close);
            ViewUtils.setEnabledIfChanged(modify, activeOrder && params.remainingQty() > 0);
            ViewUtils.setEnabledIfChanged(detail, activeOrder && params.filledQty == 0);
            // The visibility codes are View constants, where 8 is GONE and 0 is VISIBLE. So detail
            // hides once the order is filled, and close shows only in hedge mode for unfilled
            // orders.
            ViewUtils.setVisibilityAll(filled ? 8: 0, detail);
            ViewUtils.setVisibilityAll(hedgeMode && !filled ? 0: 8, close);
        }else{
            // Without a presenter, even a selected row stays collapsed.
            ViewUtils.setVisibilityIfChanged(expandView, View.GONE);
        }
    }



    @Override
    public final int getScrollViewId() {
        // Returns the same id the holder uses to look up its scroll view.
        return R.id.a4t;
    }



    /**
     * An inner class, so each holder can reach the adapter's scroll listener.
     */
    public final class TradingViewHolder  extends RecyclerView.ViewHolder {
        public final ConstraintLayout contentLayout;
        public final TextView venue;
        public final TextView symbolText;
        public final TextView sideText;
        public final TextView openPriceText;
        public final TextView closePriceText;
        public final Button closeButton;
        public final Button modifyButton;
        public final Button cancelButton;
        public final HorizontalScrollViewEx scrollView;
        public final TextView profitText;
        public final TextView titleText;
        public final TextView pnlText;
        public final Button detailButton;
        public final TextView currencyText;
        public final ConstraintLayout rowLayout;
        public final Guideline guideline;

        public TradingViewHolder(View view) {
            super(view);
            this.contentLayout = (ConstraintLayout) view.findViewById(R.id.a4h);
            this.venue = (TextView) view.findViewById(R.id.a4p);
            this.symbolText = (TextView) view.findViewById(R.id.a4j);
            this.sideText = (TextView) view.findViewById(R.id.a4u);
            this.openPriceText = (TextView) view.findViewById(R.id.a4l);
            this.closePriceText = (TextView) view.findViewById(R.id.a4q);
            this.closeButton = (Button) view.findViewById(R.id.a4o);
            this.modifyButton = (Button) view.findViewById(R.id.a4i);
            this.cancelButton = (Button) view.findViewById(R.id.a4x);
            this.scrollView = (HorizontalScrollViewEx) view.findViewById(R.id.a4t);
            this.profitText = (TextView) view.findViewById(R.id.a4r);
            this.titleText = (TextView) view.findViewById(R.id.a4y);
            this.pnlText = (TextView) view.findViewById(R.id.a4v);
            this.detailButton = (Button) view.findViewById(R.id.a4s);
            this.currencyText = (TextView) view.findViewById(R.id.a4m);
            this.rowLayout = (ConstraintLayout) view.findViewById(R.id.a4k);
            this.guideline = (Guideline) view.findViewById(R.id.a4n);
            // Gives every row's scroll view the adapter's single scroll listener.
            this.scrollView.scrollListener = TradingAdapter.this.scrollListener;
        }
    }
}
