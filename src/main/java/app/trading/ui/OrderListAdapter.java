/*
 * Binds a scrollable list of pending orders. Each row is a Snapshot holding the order and the
 * position of its contract. Row ids are order ids with stable ids enabled, and one selected id
 * draws a marker on its matching row. bindItem fills each view from the order, rewriting a view
 * only when its tag-cached value differs. It wires row, action-area, modify and cancel taps to
 * handlers that reach the presenter through the layout field. Every holder's horizontal scroll
 * view shares the adapter's listener, and each bind applies the shared offset.
 */
package app.trading.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.BalanceSummaryLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;

import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.format2.RoundedFormatter;
import app.format2.TrendFormatter;
import app.state.NamedItem;
import app.model.ListenerAdapter;
import app.order.Direction;
import app.order.ExitType;
import app.order.OffsetFlag;
import app.order.OrderStatus;
import app.order.OrderType;
import app.order.CloseReason;
import app.order.StopType2;
import app.order.TimeInForce;
import app.order2.Position;
import app.res.ResourceUtils;
import app.trade.view.ScrollableAdapter;
import app.trading.model.Order;
import app.ui.util.ViewUtils;
import k0.thread.CopyUtils;
import app.work.ViewInflater;
import trading.order.OrderComparisons;

public final class OrderListAdapter extends ScrollableAdapter {
    /**
     * Format strings read from resources in the constructor. The profit and loss formats wrap a
     * take-profit or stop-loss price, and the price and empty formats fill the second trigger line
     * of a one-legged TP/SL order.
     */
    public final String emptyFormat;
    public final String lossFormat;
    public final String priceFormat;
    public final String profitFormat;
    public final HalfUpFormatter enumFormatter;
    public final RoundedFormatter colorFormatter;
    public final TrendFormatter numberFormatter;
    /**
     * Id of the selected order, or -1 when none. Each bind compares it with the row's order id to
     * show or hide the marker.
     */
    public long selectedId;
    /**
     * Source of the presenter for the modify and cancel handlers. While it is null, those taps do
     * nothing.
     */
    public BalanceSummaryLayout layout;

    public OrderListAdapter(final RecyclerView recyclerView) {
        super(recyclerView);
        this.numberFormatter = new TrendFormatter();
        this.enumFormatter = new HalfUpFormatter();
        this.colorFormatter = new RoundedFormatter();
        this.selectedId = -1L;
        // Stable ids depend on getItemId returning a lasting, distinct id per row, and here that
        // id is the order id.
        setHasStableIds(true);
        // A single listener shared by the whole list. Each OrderViewHolder hands it to its scroll
        // view.
        this.scrollListener = new ListenerAdapter(this, 11);
        this.profitFormat = ResourceUtils.getString(R.string.a3o);
        this.lossFormat = ResourceUtils.getString(R.string.a3n);
        this.priceFormat = ResourceUtils.getString(R.string.a3m);
        this.emptyFormat = ResourceUtils.getString(R.string.a3l);
    }

    @Override
    public final long getItemId(final int n) {
        final Snapshot snapshot = (Snapshot) getItem(n);
        // A position with no item maps to id 0 rather than throwing.
        if (snapshot == null) {
            return 0L;
        }
        return snapshot.contract.getId();
    }

    @Override
    public final void bindItem(final RecyclerView.ViewHolder viewHolder, final Object o, final int n) {
        final OrderViewHolder oHolder = (OrderViewHolder) viewHolder;
        final Snapshot snapshot = (Snapshot) o;
        final Order order = snapshot.contract;
        final Position currencyInfo = snapshot.priceInfo;
        final OrderStatus orderStatus = order.getOrderStatus();
        // b stays true except for a TP/SL order whose trade type is not CLOSE. It decides whether
        // the status label is the order type or the TP/SL leg.
        boolean b = true;
        // b2 means the contract's position exists and is active. b3 means the order is still
        // PLACED or TRIGGERING. Modify and cancel are enabled only when both hold.
        final boolean b2 = currencyInfo != null && currencyInfo.isActive();
        final boolean b3 = orderStatus == OrderStatus.PLACED || orderStatus == OrderStatus.TRIGGERING;

        final OffsetFlag tradeType = order.getTradeType();

        if (tradeType != OffsetFlag.CLOSE && order.getOrderType() == OrderType.TP_SL) {
            b = false;
        }
        final BigDecimal executePrice = order.getExecutePrice();
        final long orderTime = order.getOrderTime();
        final long id = order.getId();
        int useOrderTypeInt;
        // A null status shows ---. Otherwise the display text depends on both the status and the
        // fill status.
        final String string = orderStatus == null ? "---" : ResourceUtils.getString(orderStatus.getDisplayText(order.getFillStatus()));
        useOrderTypeInt = order.getOrderLot();
        // The title is ordered lots followed by executed lots in brackets, so 10 ordered with 3
        // executed reads 10(3).
        final StringBuilder sb = new StringBuilder();
        final String intFormatter = HalfUpFormatter.formatInt(useOrderTypeInt);
        sb.append(intFormatter);
        sb.append("(");
        useOrderTypeInt = order.getExecuteLot();
        String intFormatter2 = HalfUpFormatter.formatInt(useOrderTypeInt);
        sb.append(intFormatter2);
        sb.append(")");
        intFormatter2 = sb.toString();
        // open TP/SL orders are shown by the leg they carry
        final NamedItem typeLabel;
        if (b) {
            typeLabel = order.getOrderType();
        } else {
            typeLabel = order.getTpPrice() != null ? ExitType.TP : ExitType.SL;
        }

        ImageView iconView = oHolder.iconView;
        TextView sideView = oHolder.sideView;
        TextView symbolView = oHolder.symbolView;
        TextView priceView = oHolder.priceView;
        View itemView = oHolder.itemView;
        View cancelButton = oHolder.cancelButton;
        View modifyButton = oHolder.modifyButton;
        // 8 is View.GONE, so the icon and the pin are hidden on every bind.
        ViewUtils.setVisibilityAll(8, iconView, oHolder.pinIcon);

        ViewUtils.setAllEnabled(b3 && b2, modifyButton, cancelButton);

        // Row and action-area taps carry only the order id, while modify and cancel carry the
        // whole snapshot. Each listener is wrapped to debounce repeated taps.
        ViewUtils.DebouncedClickListener itemClick = new ViewUtils.DebouncedClickListener(new SelectToggleListener(this, id));
        itemView.setOnClickListener(itemClick);

        ViewUtils.DebouncedClickListener actionClick = new ViewUtils.DebouncedClickListener(new SelectToggleHandler(this, id));
        oHolder.actionLayout.setOnClickListener(actionClick);

        // The modify button runs TradeValueConsumer kind 0 (loads the order into the form). The
        // cancel button runs TradeActionConsumer kind 0 (cancels the order).
        ViewUtils.DebouncedClickListener modifyClick = new ViewUtils.DebouncedClickListener(new TradeValueConsumer(this, snapshot, 0));
        modifyButton.setOnClickListener(modifyClick);
        ViewUtils.DebouncedClickListener cancelClick = new ViewUtils.DebouncedClickListener(new TradeActionConsumer(0, this, snapshot));
        cancelButton.setOnClickListener(cancelClick);

        // When updateTag reports false for the row's position, the price view's tag is cleared, so
        // the price text below is rewritten.
        final boolean b5 = ViewUtils.updateTag(itemView, currencyInfo);
        if (!b5) {
            priceView.setTag(null);
        }

        // each view caches the value it shows in its tag and is only redrawn when it changes
        final TextView titleView = oHolder.titleView;
        Object textViewTag = titleView.getTag();
        if (textViewTag == null || !CopyUtils.equalsNullSafe(textViewTag, intFormatter2)) {
            titleView.setTag(intFormatter2);
            titleView.setText((CharSequence) intFormatter2);
        }

        TextView profitPriceView = oHolder.profitPriceView;
        TextView profitAmountView = oHolder.profitAmountView;
        Order specOrder = snapshot.contract;
        // The close TP/SL pair is rebuilt only when isSameSpec finds that the order cached in the
        // tag differs from this one.
        final boolean sameSpec = OrderComparisons.isSameSpec((Order) profitPriceView.getTag(), specOrder);
        final String lossFormat = this.lossFormat;
        final String profitFormat = this.profitFormat;
        final TrendFormatter formatter = numberFormatter;
        if (!sameSpec) {
            profitPriceView.setTag(specOrder);
            // A CLOSE order shows --- with the second line hidden. Other orders show their close
            // take-profit and stop-loss prices.
            if (specOrder.getTradeType() == OffsetFlag.CLOSE) {
                profitPriceView.setText((CharSequence) "---");
                profitPriceView.setVisibility(0);
                profitAmountView.setVisibility(8);
            }
            else {
                profitPriceView.setVisibility(0);
                profitAmountView.setVisibility(0);
                // Prices use the position's scale, but POINT-type values are formatted with no
                // decimals, so a scale of 5 becomes 0.
                int n2 = snapshot.priceInfo.scale;
                if (specOrder.getClosePxType() == StopType2.POINT) {
                    n2 = 0;
                }
                profitPriceView.setText((CharSequence) String.format(profitFormat, formatter.formatCached(specOrder.getCloseTpPx(), n2)));
                profitAmountView.setText((CharSequence) String.format(lossFormat, formatter.formatCached(specOrder.getCloseSlPx(), n2)));
            }
        }

        final TextView statusView = oHolder.statusView;
        final Object autoCompute = statusView.getTag();
        if (autoCompute == null || !CopyUtils.equalsNullSafe(autoCompute, typeLabel)) {
            statusView.setTag(typeLabel);
            statusView.setText(NumberFormatter.enumLabel(typeLabel, "---"));
        }

        final TextView timeView = oHolder.timeView;
        // The time tag is the boxed order time compared with equals, so an unchanged time skips
        // date formatting.
        final Long autoChange = orderTime;
        final Object autoCompute2 = timeView.getTag();
        if (autoCompute2 == null || !autoCompute2.equals(autoChange)) {
            timeView.setTag(autoChange);
            timeView.setText(NumberFormatter.formatTimestamp(Long.valueOf(orderTime), "yyyy/MM/dd HH:mm"));
        }

        final ConstraintLayout selectedMarker = oHolder.selectedMarker;
        int until = 8;
        // 0 is View.VISIBLE and 8 is View.GONE. Only the row whose id matches selectedId shows the
        // marker.
        if (selectedId == id) {
            until = 0;
        }

        ViewUtils.setVisibilityIfChanged(selectedMarker, until);
        final Object autoCompute3 = symbolView.getTag();
        // The symbol view here shows the status text computed earlier, cached by string value.
        if (autoCompute3 == null || !CopyUtils.equalsNullSafe(autoCompute3, string)) {
            symbolView.setTag(string);
            symbolView.setText(string);
        }

        final TextView idView = oHolder.idView;
        final Long autoChange2 = order.getId();
        final Object autoCompute4 = idView.getTag();
        if (autoCompute4 == null || !autoCompute4.equals(autoChange2)) {
            idView.setTag(autoChange2);
            idView.setText((CharSequence) String.valueOf(order.getId()));
        }

        final Direction useOrderTypeDirection = order.getSide();
        // The side text color follows the order's direction and is applied only if it changed.
        final int sign = RoundedFormatter.sideColor(useOrderTypeDirection);
        ViewUtils.setTextColorIfChanged(sideView, sign);
        final OrderStatus orderStatus2 = order.getOrderStatus();
        int color;
        // The status color resource comes from the order status, with a fixed fallback resource
        // when the status is null. It is resolved to a color value before use.
        if (orderStatus2 != null) {
            color = orderStatus2.getColor();
        }
        else {
            color = R.color.f6;
        }

        ViewUtils.setTextColorIfChanged(symbolView, ResourceUtils.getColor(color));
        final Direction autoChange4 = order.getSide();
        final Object autoCompute5 = sideView.getTag();
        if (autoCompute5 == null || !CopyUtils.equalsNullSafe(autoCompute5, autoChange4)) {
            sideView.setTag(autoChange4);
            sideView.setText(NumberFormatter.enumLabel(order.getSide(), "---"));
        }

        // The remark shows the position's display name, and the note shows its code. Each falls
        // back to --- when null.
        final String displayName = currencyInfo.displayName;
        final TextView remarkView = oHolder.remarkView;
        final Object remarkTag = remarkView.getTag();
        if (remarkTag == null || !CopyUtils.equalsNullSafe(remarkTag, displayName)) {
            remarkView.setTag(displayName);
            final String display = currencyInfo.displayName;
            int negativeColor = NumberFormatter.negativeColor;
            remarkView.setText((CharSequence) (display == null ? "---" : display.toString()));
        }

        final String b8 = currencyInfo.code;
        final TextView noteView = oHolder.noteView;
        final Object noteTag = noteView.getTag();
        if (noteTag == null || !CopyUtils.equalsNullSafe(noteTag, b8)) {
            noteView.setTag(b8);
            final String code2 = currencyInfo.code;
            int negativeColor = NumberFormatter.negativeColor;
            noteView.setText((CharSequence) (code2 == null ? "---" : code2.toString()));
        }

        final TextView closeTypeView = oHolder.closeTypeView;
        final OffsetFlag tradeType2 = order.getTradeType();
        final Object autoCompute8 = closeTypeView.getTag();
        // Trade type, place type and expire type each get their own tag-checked label, with ---
        // for a null enum.
        if (autoCompute8 == null || !CopyUtils.equalsNullSafe(autoCompute8, tradeType2)) {
            closeTypeView.setTag(tradeType2);
            closeTypeView.setText(NumberFormatter.enumLabel(order.getTradeType(), "---"));
        }
        final TextView marketView = oHolder.marketView;
        final CloseReason placeType = order.getPlaceType();
        final Object autoCompute9 = marketView.getTag();
        if (autoCompute9 == null || !CopyUtils.equalsNullSafe(autoCompute9, placeType)) {
            marketView.setTag(placeType);
            marketView.setText(NumberFormatter.enumLabel(order.getPlaceType(), "---"));
        }
        final TextView orderTypeView = oHolder.orderTypeView;
        final TimeInForce expireType = order.getExpireType();
        final Object autoCompute10 = orderTypeView.getTag();
        if (autoCompute10 == null || !CopyUtils.equalsNullSafe(autoCompute10, expireType)) {
            orderTypeView.setTag(expireType);
            orderTypeView.setText(NumberFormatter.enumLabel(order.getExpireType(), "---"));
        }
        // The execute price is formatted at the position's scale. The cleared tag above forces
        // this branch to run.
        final Object autoCompute11 = priceView.getTag();
        if (autoCompute11 == null || !CopyUtils.equalsNullSafe(autoCompute11, executePrice)) {
            priceView.setTag(executePrice);
            final int place = currencyInfo.scale;
            final TrendFormatter priceFormatter = numberFormatter;
            priceView.setText(priceFormatter.formatCached(executePrice, place));
        }

        // Applies the shared horizontal offset, so a recycled row lines up with the rest of the
        // list.
        oHolder.scrollView.scrollTo(scrollOffset, 0);
        final TextView takeProfitView = oHolder.takeProfitView;
        final TextView stopLossView = oHolder.stopLossView;
        final Order order2 = snapshot.contract;
        final Position currencyInfo42 = snapshot.priceInfo;

        // The trigger area is rebuilt only when isSameTriggerOrder rejects the order cached in the
        // take-profit view's tag. Each branch then ends bindItem.
        if (!OrderComparisons.isSameTriggerOrder((Order) takeProfitView.getTag(), order2)) {
            takeProfitView.setTag(order2);
            // A null order shows --- on the first line and hides the second.
            if (order2 == null) {
                takeProfitView.setText((CharSequence) "---");
                takeProfitView.setVisibility(0);
                stopLossView.setVisibility(8);
                return;
            }

            final OrderType useOrderType = order2.getOrderType();
            // For TP/SL orders, a CLOSE order shows both take-profit and stop-loss. Any other
            // trade type shows only the leg it carries, plus a second line.
            if (useOrderType == OrderType.TP_SL) {
                if (order2.getTradeType() != OffsetFlag.CLOSE) {
                    boolean doubleMode;
                    // doubleMode is true when a take-profit price is set. The first order price
                    // then pairs with it, and otherwise the second order price pairs with the
                    // stop-loss price.
                    if (order2.getTpPrice() != null) {
                        doubleMode = true;
                    }
                    else {
                        doubleMode = false;
                    }

                    BigDecimal decimalDirection = order2.getOrderPrice();
                    BigDecimal orderPrice2 = order2.getOrderPrice2();
                    if (!doubleMode) {
                        decimalDirection = orderPrice2;
                    }
                    boolean skipSetText = false;
                    // When the leg has no order price, the second line uses priceFormat with an
                    // empty argument instead of emptyFormat with the formatted price.
                    if (decimalDirection == null) {
                        skipSetText = true;
                    }

                    BigDecimal trailOffsetData;
                    if (doubleMode) {
                        trailOffsetData = order2.getTpPrice();
                    } else {
                        trailOffsetData = order2.getSlPrice();
                    }
                    final String triggerText = numberFormatter.formatCached(trailOffsetData, currencyInfo42.scale);
                    final String autoChangeFormat = numberFormatter.formatCached(decimalDirection, currencyInfo42.scale);
                    // For example, a take-profit price of 1.2345 at scale 4 fills profitFormat,
                    // and a stop-loss-only order fills lossFormat instead.
                    takeProfitView.setText((CharSequence) String.format(doubleMode ? profitFormat : lossFormat, triggerText));
                    stopLossView.setText((CharSequence) String.format(skipSetText ? priceFormat : this.emptyFormat, skipSetText ? "" : autoChangeFormat));
                } else {
                    final String tpText = numberFormatter.formatCached(order2.getTpPrice(), currencyInfo42.scale);
                    final String slText = numberFormatter.formatCached(order2.getSlPrice(), currencyInfo42.scale);
                    takeProfitView.setText((CharSequence) String.format(profitFormat, tpText));
                    stopLossView.setText((CharSequence) String.format(lossFormat, slText));
                }
                // Both lines are made visible here, because a recycled holder may have hidden the
                // second one.
                takeProfitView.setVisibility(0);
                stopLossView.setVisibility(0);
                return;
            }

            // TRAIL orders show only their trail offset, at the position's scale.
            if (useOrderType == OrderType.TRAIL) {
                takeProfitView.setVisibility(0);
                stopLossView.setVisibility(8);

                int scale = currencyInfo42.scale;
                takeProfitView.setText(numberFormatter.formatCached(order2.getTrailOffset(), scale));
                return;
            }
            // Every other order type shows its order price alone.
            takeProfitView.setVisibility(0);
            stopLossView.setVisibility(8);

            final int place2 = currencyInfo42.scale;
            final BigDecimal autoChange8 = order2.getOrderPrice();
            takeProfitView.setText(numberFormatter.formatCached(autoChange8, place2));
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int viewType, final ViewGroup viewGroup) {
        // The view type is ignored, and every row inflates the same layout without attaching it to
        // the parent.
        return new OrderViewHolder(ViewInflater.inflate(viewGroup, R.layout.ea, viewGroup, false));
    }

    @Override
    public final int getScrollViewId() {
        // Names the horizontal scroll view inside each row. It matches the id that OrderViewHolder
        // looks up.
        return R.id.a40;
    }

    /**
     * Looks up each child view once per inflated row, so binding never searches the view tree.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        public final TextView idView;
        public final ConstraintLayout selectedMarker;
        public final TextView timeView;
        public final TextView remarkView;
        public final TextView noteView;
        public final TextView sideView;
        public final ImageView iconView;
        public final TextView takeProfitView;
        public final TextView stopLossView;
        public final HorizontalScrollViewEx scrollView;
        public final Button modifyButton;
        public final Button cancelButton;
        public final TextView profitPriceView;
        public final TextView profitAmountView;
        public final TextView titleView;
        public final ImageView pinIcon;
        public final ConstraintLayout actionLayout;
        public final TextView priceView;
        public final TextView statusView;
        public final TextView marketView;
        public final TextView closeTypeView;
        public final TextView orderTypeView;
        public final TextView symbolView;

        public OrderViewHolder(final View view) {
            super(view);
            this.idView = view.findViewById(R.id.a3s);
            this.selectedMarker = (ConstraintLayout) view.findViewById(R.id.a3f);
            this.timeView = view.findViewById(R.id.a42);
            this.remarkView = view.findViewById(R.id.a3u);
            this.noteView = view.findViewById(R.id.a3k);
            this.sideView = view.findViewById(R.id.a41);
            this.iconView = view.findViewById(R.id.a3n);
            this.takeProfitView = view.findViewById(R.id.a3y);
            this.stopLossView = view.findViewById(R.id.a3z);
            this.scrollView = (HorizontalScrollViewEx) view.findViewById(R.id.a40);
            this.modifyButton = (Button)view.findViewById(R.id.a3h);
            this.cancelButton = (Button)view.findViewById(R.id.a3t);
            this.profitPriceView = view.findViewById(R.id.a3j);
            this.profitAmountView = view.findViewById(R.id.a3i);
            this.titleView = view.findViewById(R.id.a3o);
            this.pinIcon = (ImageView) view.findViewById(R.id.a3g);
            this.actionLayout = (ConstraintLayout)view.findViewById(R.id.a3l);
            this.priceView = view.findViewById(R.id.a3m);
            this.statusView = view.findViewById(R.id.a3w);
            this.marketView = view.findViewById(R.id.a3x);
            this.closeTypeView = view.findViewById(R.id.a44);
            this.orderTypeView = view.findViewById(R.id.a3p);
            this.symbolView = view.findViewById(R.id.a3v);
            // Every holder reports to the adapter's single listener, so scroll events from any row
            // reach the same place.
            this.scrollView.scrollListener = OrderListAdapter.this.scrollListener;
        }
    }
}
