/*
 * Renders a ten-level order book in two row containers, with a last-price line between them.
 * onEvent is the entry point. It reads the presenter's current PanelState and calls renderSpread
 * for the last price and renderSides for the depth rows; renderSides fills every row through
 * bindRow. The row count comes from two places: RowCountUpdater resets visibleRows after layout
 * and triggers a refresh, and selectedSide hides one container and lets the other show twice as
 * many rows. Text views keep the last value they displayed as a tag, so unchanged values are not
 * set again.
 */
package app.order.panel;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;

import app.collect.ObjectList;
import app.model2.Currency;
import app.format2.HalfUpFormatter;
import app.format2.RoundedFormatter;
import app.format2.TrendFormatter;
import app.market.DepthUpdate;
import app.market.TickUpdate;
import app.model5.OrderBook;
import app.model5.PriceLevel;
import app.model5.Ticker;
import app.order.ColorScheme;
import app.order.Direction;
import app.order2.TradingPreferences;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import k0.thread.CopyUtils;
import k0.thread.ListUtils;
import app.trading.ActionHandler;
import app.trading.ClickConsumer;
import app.trading.OrderModel;
import app.trading.TradeResultHandler;
import app.trading.TradingScreen;
import app.trading.ui.TradeValueConsumer;
import app.ui.dialog.TaskDispatcher;
import app.ui.util.ViewUtils;

public class OrderBookView extends ConstraintLayout {
    public static final int DEFAULT_INDEX = 0;

    public final TextView titleView;
    public final LinearLayout buyContainer;
    public final LinearLayout sellContainer;
    public final TextView totalView;
    /**
     * Each list holds exactly ten RowHolders, built in the constructor in the order their rows
     * were added to the container. renderSides indexes them directly by position 0 to 9.
     */
    public final ObjectList buyRows;
    public final ObjectList sellRows;
    public final ImageView buyIcon;
    public final ImageView sellIcon;
    public final TextView lastView;
    public final TextView spreadView;

    public final HalfUpFormatter volumeFormatter;
    public final RoundedFormatter colorHelper;
    public final TrendFormatter priceFormatter;
    public TradeResultHandler controller;

    public TradingScreen presenter;
    /**
     * Rows shown per side. It starts at 5, is rewritten by RowCountUpdater from the measured
     * height, and is doubled in bindRow for the selected side.
     */
    public int visibleRows;
    /**
     * Null shows both sides. A BUY or SELL value hides the other side's container and rows.
     */
    public Direction selectedSide;
    /**
     * Format string with one placeholder, filled in renderSides with the currency unit suffix. It
     * is reloaded on REDRAW.
     */
    public String title;

    public OrderBookView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.buyRows = new ObjectList();
        this.sellRows = new ObjectList();
        this.volumeFormatter = new HalfUpFormatter();
        this.colorHelper = new RoundedFormatter();
        this.priceFormatter = new TrendFormatter(0);
        this.visibleRows = 5;
        this.selectedSide = null;
        this.title = ResourceUtils.getString(R.string.a1y);
        inflate(this.getContext(), R.layout.e5, this);
        this.titleView = (TextView)this.findViewById(R.id.a1u);
        this.buyContainer = (LinearLayout)this.findViewById(R.id.a1n);
        this.sellContainer = (LinearLayout)this.findViewById(R.id.a1y);
        this.totalView = (TextView)this.findViewById(R.id.a1t);
        this.buyIcon = (ImageView)this.findViewById(R.id.a1o);
        this.sellIcon = (ImageView)this.findViewById(R.id.a1q);
        this.lastView = (TextView)this.findViewById(R.id.a1s);
        this.spreadView = (TextView)this.findViewById(R.id.a1r);
        ImageView middleIcon = (ImageView)this.findViewById(R.id.a1p);
        // All ten rows per side are inflated once here and are only shown or hidden later, so the
        // maximum depth is fixed at ten. renderSides and RowCountUpdater both assume this count.
        for(int index = 0; index < 10; ++index) {
            View buyRow = LayoutInflater.from(this.getContext()).inflate(R.layout.e6, this.buyContainer, false);
            View sellRow = LayoutInflater.from(this.getContext()).inflate(R.layout.e6, this.sellContainer, false);
            this.buyContainer.addView(buyRow);
            this.sellContainer.addView(sellRow);
            this.buyRows.add(new OrderBookView.RowHolder(buyRow));
            this.sellRows.add(new OrderBookView.RowHolder(sellRow));
        }
        BigDecimal defaultDecimal = ViewUtils.minIntDecimal;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The 38dp row and 80dp header are converted to
        // pixels with the system display metrics, for example 76px and 160px at density 2.
        int rowHeight = (int)TypedValue.applyDimension(1, 38.0F, Resources.getSystem().getDisplayMetrics());
        int headerHeight = (int)TypedValue.applyDimension(1, 80.0F, Resources.getSystem().getDisplayMetrics());
        // Runs after each layout pass and recomputes visibleRows from the view's measured height.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new RowCountUpdater(this, headerHeight, rowHeight));
        // Each of the three icons gets its click handler wrapped in a 100ms debounce, so rapid
        // taps do not fire repeatedly.
        ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new ActionHandler(this, 3)), this.buyIcon);
        ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new TaskDispatcher(this, 6)), middleIcon);
        ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new ClickConsumer(this, 2)), this.sellIcon);
    }

    /**
     * Shows or hides one depth row. When shown, it paints the row in the side's colour and fills
     * price and quantity from level, or '---' placeholders when level is null. digits is the price
     * scale, passed in from PanelState.stateCode.
     */
    public final void bindRow(OrderBookView.RowHolder row, Direction side, PriceLevel level, int digits, int index) {
        Direction selected = this.selectedSide;
        int rows = this.visibleRows;
        boolean visible = true;
        // The row is hidden when another side is selected or when index is past the limit. The
        // limit is visibleRows normally and twice that for the selected side. Example with
        // visibleRows 5 and SELL selected: sell rows 0–9 show and every buy row hides. With
        // nothing selected, each side shows indices 0–4.
        if (selected != null && selected != side || index >= (side == selected ? rows * 2 : rows)) {
            visible = false;
        }

        View rowView = row.rowView;
        TextView priceView = row.priceView;
        View iconView = row.iconView;
        TextView volumeView = row.volumeView;
        // 8 and 0 are View.GONE and View.VISIBLE.
        ViewUtils.setVisibilityIfChanged(rowView, !visible ? 8 : 0);
        if (visible) {
            this.colorHelper.getClass();
            int color = RoundedFormatter.sideColor(side);
            ViewUtils.setTextColorIfChanged(volumeView, color);
            ViewUtils.setBackgroundColorIfChanged(iconView, color, color);
            if (level != null) {
                BigDecimal price = level.getPrice();
                // When updateTag returns false, the price tag on volumeView is dropped. The price
                // text below is then re-formatted with the current digits even if the price itself
                // is unchanged.
                if (!ViewUtils.updateTag(row.rowView, digits)) {
                    volumeView.setTag(null);
                }

                Object priceTag = volumeView.getTag();
                // volumeView holds the formatted price and priceView the quantity. Each is
                // rewritten only when its tag differs from the new value.
                if (priceTag == null || !CopyUtils.equalsNullSafe(priceTag, price)) {
                    volumeView.setTag(price);
                    volumeView.setText(this.priceFormatter.formatCached(price, digits));
                }

                Integer quantity = level.getQuantity();
                Object quantityTag = priceView.getTag();
                if (quantityTag == null || !CopyUtils.equalsNullSafe(quantityTag, quantity)) {
                    priceView.setTag(quantity);
                    int quantityValue = level.getQuantity();
                    this.volumeFormatter.getClass();
                    priceView.setText(HalfUpFormatter.formatInt(quantityValue));
                }

                // A new debounced listener is built on each bind, capturing this row's price. A
                // tap copies that price into the order entry panel through RowClickAction kind 0.
                iconView.setOnClickListener(new ViewUtils.DebouncedClickListener(new RowClickAction(this, side, price)));
                return;
            }

            // For an empty level, the click handler is removed so tapping a placeholder row does
            // nothing. Both texts fall back to '---' with their tags cleared.
            iconView.setOnClickListener(null);
            Object tag = priceView.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, null)) {
                priceView.setTag(null);
                priceView.setText("---");
            }

            tag = volumeView.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, null)) {
                volumeView.setTag(null);
                volumeView.setText("---");
            }
        }
    }

    /**
     * REDRAW resets the title texts and forces the total label to refresh. EVENT with a TickUpdate
     * or DepthUpdate redraws only the matching part, and any other event redraws both. Nothing is
     * drawn until the presenter exists and is ready.
     */
    public final void onEvent(Object event, Object... args) {
        if (event == LifecycleEvent.REDRAW) {
            // Clearing the tag makes the next renderSides rewrite the total label even if the
            // currency has not changed.
            this.totalView.setTag(null);
            this.titleView.setText(R.string.a1z);
            this.title = ResourceUtils.getString(R.string.a1y);
            this.lastView.setText(R.string.a1x);
        }
        TradingScreen screen = this.presenter;
        if (screen != null && screen.isReady()) {
            if (event == LifecycleEvent.EVENT) {
                // args[0] is read only for EVENT, so other events may be sent with no arguments,
                // as RowCountUpdater does.
                Object update = args[0];
                if (update instanceof TickUpdate) {
                    this.renderSpread(((OrderModel)this.presenter.controller.entry).getPanelState());
                    return;
                }
                if (update instanceof DepthUpdate) {
                    this.renderSides(((OrderModel)this.presenter.controller.entry).getPanelState());
                    return;
                }
            } else {
                PanelState state = ((OrderModel)this.presenter.controller.entry).getPanelState();
                this.renderSpread(state);
                this.renderSides(state);
            }
        }
    }

    /**
     * Binds the side icons, the total label and all twenty rows from state. stateCode is passed
     * through as the price digit count.
     */
    public final void renderSides(PanelState state) {
        int stateCode = state.stateCode;
        OrderBook book = state.orderRecord;
        Currency currency = state.tradeList;
        ColorScheme scheme = state.accountInfo.getColorMode();
        // A null book gives zero counts, so every row is bound with a null level and shows
        // placeholders.
        int bidCount = book == null ? 0 : ListUtils.sizeOf(book.getBids());
        int askCount = book == null ? 0 : ListUtils.sizeOf(book.getAsks());
        Direction buy = Direction.BUY;
        int buyArrow = scheme.getArrowRes(buy);
        Direction sell = Direction.SELL;
        int sellArrow = scheme.getArrowRes(sell);
        this.buyIcon.setBackgroundResource(buyArrow);
        this.sellIcon.setBackgroundResource(sellArrow);
        TextView totalView = this.totalView;
        Object tag = totalView.getTag();
        if (tag == null || !CopyUtils.equalsNullSafe(tag, currency)) {
            totalView.setTag(currency);
            totalView.setText(String.format(this.title, this.volumeFormatter.unitSuffix(currency, "---")));
        }

        Direction selected = this.selectedSide;
        // The unselected side's container is hidden as a whole, on top of the per-row check in
        // bindRow.
        ViewUtils.setVisibilityIfChanged(this.buyContainer, selected != null && selected != buy ? 8 : 0);
        Direction selectedNow = this.selectedSide;
        ViewUtils.setVisibilityIfChanged(this.sellContainer, selectedNow == null || selectedNow == sell ? 0 : 8);

        for(int index = 0; index < 10; ++index) {
            OrderBookView.RowHolder buyRow = (OrderBookView.RowHolder)this.buyRows.elements[index];
            // Sell rows are filled in reverse: ask 0 goes to the last sell row and ask 9 to the
            // first, while bid 0 goes to the first buy row.
            OrderBookView.RowHolder sellRow = (OrderBookView.RowHolder)this.sellRows.elements[9 - index];
            // Indices past the list size bind a null level. For example, with 3 bids, buy rows 3–9
            // show '---'.
            PriceLevel bid = index < bidCount ? (PriceLevel)book.getBids().get(index) : null;
            PriceLevel ask = index < askCount ? (PriceLevel)book.getAsks().get(index) : null;
            this.bindRow(buyRow, Direction.BUY, bid, stateCode, index);
            this.bindRow(sellRow, Direction.SELL, ask, stateCode, index);
        }

    }

    /**
     * Shows the ticker's last price, coloured by comparing it with the previous close under the
     * account's colour mode, and makes it clickable.
     */
    public final void renderSpread(PanelState state) {
        Ticker snapshot = state.symbolInfo;
        TradingPreferences preferences = state.accountInfo;
        BigDecimal lastPrice = snapshot == null ? null : snapshot.getLastPrice();
        BigDecimal preClosingPrice = snapshot == null ? null : snapshot.getPreClosingPrice();
        TextView spreadView = this.spreadView;
        Object tag = spreadView.getTag();
        TrendFormatter formatter = this.priceFormatter;
        // The text is rewritten only when the last price changes. A null ticker gives a null
        // price, which is still passed to the formatter.
        if (tag == null || !CopyUtils.equalsNullSafe(tag, lastPrice)) {
            spreadView.setTag(lastPrice);
            spreadView.setText(formatter.formatCached(lastPrice, state.stateCode));
        }

        int color = formatter.trendColor(preferences.getColorMode(), preClosingPrice, lastPrice);
        ViewUtils.setTextColorIfChanged(this.spreadView, color);
        // The listener is rebuilt on every call, so it always carries the current last price.
        ViewUtils.DebouncedClickListener listener = new ViewUtils.DebouncedClickListener(new TradeValueConsumer(this, lastPrice, 2));
        this.spreadView.setOnClickListener(listener);
    }

    /**
     * Caches the four child views of one inflated row, so bindRow avoids repeated findViewById
     * lookups.
     */
    public static final class RowHolder {
        public final View rowView;
        public final TextView priceView;
        public final View iconView;
        public final TextView volumeView;

        public RowHolder(View rowView) {
            this.rowView = rowView;
            this.priceView = (TextView)rowView.findViewById(R.id.a1x);
            this.iconView = rowView.findViewById(R.id.a1v);
            this.volumeView = (TextView)rowView.findViewById(R.id.a1w);
        }
    }
}
