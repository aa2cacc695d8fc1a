/*
 * Edits a take-profit/stop-loss order tied to a chart line. bindOrder attaches a GestureEvent and
 * loads its side, offset flag and lots from a matching Order, and handleEvent reacts to lifecycle
 * events sent by the host OrderPanelView. submitOrder builds an OrderRequest, which the host's
 * presenter either places or modifies. The fields side, orderType, closeSide, lots and order hold
 * the shared selection. The update methods read that selection and return early until host is set
 * and ready. bindOrder and setSideAndType change the selection and then refresh labels, buttons
 * and the chart line, in that order.
 */
package app.order.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.AbstractList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

import app.trading.OrderModel;
import app.order.Direction;
import app.order.ExitType;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.TimeInForce;
import app.order.ColorScheme;
import app.order.ui.NumberInputView;
import app.model.lines.GestureEvent;
import app.trader.order.TradeUtils;
import app.ui.util.ViewUtils;
import app.ui.util.ViewUtils.DebouncedClickListener;
import app.trading.model.Order;
import app.trading.model.OrderRequest;
import app.order2.Position;
import app.order2.TradingPreferences;
import app.finance.Quote;
import k0.chart.ChartView;
import app.ui.dialog.TaskDispatcher;
import app.trading.ClickConsumer;
import app.format2.NumberFormatter;
import app.format2.HalfUpFormatter;
import app.market.ChartUpdate;
import app.task2.Event;
import app.reply.EvaluationResponse;
import app.state.LifecycleEvent;
import app.work.DialogAction;
import trading.order.OrderComparisons;
import ui.fragment.ControllerFragment;
import k0.thread.ArrayUtils;
import k0.thread.CollectionUtils;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.res.ResourceUtils;
import app.concurrent.Promise;

public class OrderView extends ConstraintLayout {
    public final static int DEFAULT_AMOUNT = 0;
    public final TextView statusView;
    public final TextView profitLabel;
    public final TextView buyView;
    public final TextView sellView;
    public final TextView amountLabel;
    public final View limitContainer;
    public final View positionLayout;
    public final TextView lossLabel;
    public final View stopContainer;
    public final NumberInputView lotInput;
    /**
     * Taken from host.getModel() on each handled event while the host is ready. getActiveSide,
     * updateButtons and submitOrder use it without a null check, so an event must have set it
     * before they run.
     */
    public OrderModel session;
    public OrderPanelView host;
    /**
     * Lot count loaded from an Order or from the instrument's lot size. It only seeds lotInput;
     * labels and requests read lotInput.value instead.
     */
    public int lots;
    /**
     * Offset flag of the chosen action. CLOSE switches submitOrder to the holding-limit check and
     * selects the status button instead of buy or sell.
     */
    public OffsetFlag orderType;
    /**
     * Direction chosen for the order. submitOrder sends nothing while it is null, and
     * updateOrderLevels maps null to the sell side of the line.
     */
    public Direction side;
    /**
     * Chart line being edited. An id of 0 hides profitLabel and limitContainer in updateLabels and
     * skips the lookup that clears stale orders in handleEvent.
     */
    public GestureEvent order;
    /**
     * Direction of the position being closed. When non-null it replaces getActiveSide as the
     * status button's target, and handleEvent clears it once the opposite side holds no lots.
     */
    public Direction closeSide;

    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        inflate(getContext(), R.layout.ca, this);
        this.positionLayout = findViewById(R.id.ol);
        this.limitContainer = findViewById(R.id.mx);
        this.stopContainer = findViewById(R.id.mn);
        this.buyView = findViewById(R.id.o2);
        this.amountLabel = findViewById(R.id.om);
        this.sellView = findViewById(R.id.o4);
        this.profitLabel = findViewById(R.id.my);
        this.lossLabel = findViewById(R.id.mo);
        this.statusView = findViewById(R.id.o3);
        this.lotInput = findViewById(R.id.o0);
        View j2 = lotInput.findViewById(R.id.j2);
        View ix = lotInput.findViewById(R.id.ix);
        // lotInput is already assigned here, so this call passes the null guard. Because the event
        // is not REDRAW, it only sets the hint.
        resetInput(null);
        ViewUtils.setVisibilityAll(GONE, j2, ix);

        OrderComparisons.resetShortcut(lotInput);

        lotInput.listener = new ToggleHandler(this);
        // Stop, position and limit areas use the listener's default debounce. The status, buy and
        // sell buttons below pass an interval of 100 instead.
        ViewUtils.setClickListener(new DebouncedClickListener(new ModeClickHandler(this, 0)), stopContainer);
        ViewUtils.setClickListener(new DebouncedClickListener(new SellSideHandler(this, 0)), positionLayout);
        ViewUtils.setClickListener(new DebouncedClickListener(new TaskDispatcher(this, 9)), limitContainer);
        ViewUtils.setClickListener(new DebouncedClickListener(100L, new ClickConsumer(this, 7)), statusView);
        ViewUtils.setClickListener(new DebouncedClickListener(100L, new ModeClickHandler(this, 1)), buyView);
        ViewUtils.setClickListener(new DebouncedClickListener(100L, new SellSideHandler(this, 1)), sellView);
    }

    /**
     * Returns the opposite of a side that holds lots. For example, with default side BUY and only
     * SELL lots held, SELL is chosen and BUY is returned. Returns null when there is no active
     * contract, no lots on either side, or a default side that is neither BUY nor SELL.
     */
    public final Direction getActiveSide() {
        Direction direction = null;
        OrderModel s = this.session;
        final Position selectedPosition = s.getContract();
        if (selectedPosition != null && selectedPosition.isActive()) {
            direction = s.getDefaultSide();
            final boolean buyPos = s.getHoldingLot(Direction.BUY) > 0;
            final boolean sellPos = s.getHoldingLot(Direction.SELL) > 0;
            // prefer the selected side if it holds lots, else the other side if that one does
            if (direction == Direction.BUY) direction = buyPos ? Direction.BUY : sellPos ? Direction.SELL : null;
            else if (direction == Direction.SELL) direction = sellPos ? Direction.SELL : buyPos ? Direction.BUY : null;
            else direction = null;
        }
        return direction == null ? null : direction.opposite();
    }

    public void bindOrder(GestureEvent order) {
        // A null argument does not clear the bound order. It only opens a confirmation when an
        // order is already bound and a host exists, and the answer goes to a DialogAction with
        // mode 6.
        if (order == null) {
            if (this.order != null && this.host != null) {
                final String buyRG = ResourceUtils.getString(R.string.sw);
                final String buyRU = ResourceUtils.getString(R.string.t6);
                final String sellRG = ResourceUtils.getString(R.string.sy);
                final String sellRU = ResourceUtils.getString(R.string.t4);
                final String buyGR = ResourceUtils.getString(R.string.t7);
                final String sellGR = ResourceUtils.getString(R.string.sx);
                final String buyGU = ResourceUtils.getString(R.string.t5);
                final String sellGU = ResourceUtils.getString(R.string.sv);
                // A null side picks the sell-prefixed strings for title and buttons, and any
                // non-null side picks the buy-prefixed ones.
                final String header = side == null ? sellGR : buyGR;
                final String header2 = side == null ? sellGU : buyGU;
                final String positive = side == null ? sellRG : sellRU;
                final String negative = side == null ? buyRG : buyRU;
                final ControllerFragment delegate = host.presenter;
                final ToggleHandler id = new ToggleHandler(this);
                final Promise<Boolean> then = delegate.controller.requestCheck(header, header2, positive, negative);
                final DialogAction taskAction = new DialogAction(id, 6);
                ((Promise) then).then(taskAction);
            }
        } else {
            this.order = order;
            // Only new orders reload state. If no Order in the session matches the id, side and
            // type are kept and lots fall back to the instrument's lot size. If one matches, its
            // type, side and lots are copied.
            if (order.isNewOrder()) {
                final Order o = session.findOrder(order.id);
                if (o == null) {
                    Position p = session.getContract();
                    lots = session.itemGroup.batch.getLotValue(p.getInstrumentId());
                } else {
                    orderType = o.getTradeType();
                    // closeSide is set only for CLOSE orders, so binding an open order drops any
                    // earlier close target.
                    closeSide = orderType == OffsetFlag.CLOSE ? o.getSide() : null;
                    side = o.getSide();
                    lots = o.getOrderLot();
                }
                lotInput.setValue(BigDecimal.valueOf(lots));
            }
            updateLabels(LifecycleEvent.REFRESH);
            updateButtons(LifecycleEvent.REFRESH);
            updateOrderLevels(LifecycleEvent.REFRESH);
        }
    }

    public final void handleEvent(final LifecycleEvent event, final Object... data) {

        // REDRAW clears cached tags before the child and readiness checks, so the next render
        // relabels the views even if this call returns early.
        if (event == LifecycleEvent.REDRAW) {
            resetInput(event);
        }
        if (this.getChildCount() == 0)
            return;
        if (this.host != null && host.isReady()) {
            session = this.host.getModel();

            if (event == LifecycleEvent.VALIDATE && !ArrayUtils.isNullOrEmpty(data)) {
                // first is created anew on every call, so compareAndSet always succeeds and the
                // input is made visible whenever a lot error is shown.
                AtomicBoolean first = new AtomicBoolean();
                EvaluationResponse param = (EvaluationResponse) data[0];

                // The lot error is removed from the shared parameter map, so later readers of the
                // same response no longer see it.
                final String lot = (String) param.getErrors().remove("order_lot");
                if (lot != null) {
                    // The error text is translated with an empty argument array before it is shown
                    // on the input.
                    final String error = TradeUtils.translateEnum(new String[0], lot);
                    final NumberInputView view = this.lotInput;
                    view.showError(error);
                    if (first.compareAndSet(false, true)) {
                        ViewUtils.setVisibilityIfChanged(view, VISIBLE);
                    }
                }
            }

            // Create, restart, or a refresh while orderSpec.valid is set discards the bound
            // order and restarts from the instrument's lot size. Clearing pending below keeps
            // later refreshes from repeating the reset.
            if (event == LifecycleEvent.CREATE || event == LifecycleEvent.RESTART
                    || (event == LifecycleEvent.REFRESH && session.orderSpec.valid)) {
                Position p = session.getContract();
                // With no contract, lots keeps its previous value and only the selection is
                // cleared.
                if (p != null) lots = session.itemGroup.batch.getLotValue(p.getInstrumentId());
                closeSide = null;
                side = null;
                this.orderType = null;
                order = null;
                if (session != null) {
                    // Buy and sell backgrounds follow the colour scheme's highlight for each
                    // direction, and the lot input is made non-editable.
                    ColorScheme colorMode = session.itemGroup.summary.getColorMode();
                    int buyColor = colorMode.getHighlightRes(Direction.BUY);
                    buyView.setBackgroundResource(buyColor);
                    int sellColor = colorMode.getHighlightRes(Direction.SELL);
                    sellView.setBackgroundResource(sellColor);
                    OrderComparisons.setQuantityAndTarget(lotInput, BigDecimal.ONE, null);
                    lotInput.editable = false;

                }
                session.orderSpec.valid = false;
                // The input is reset to the instrument lot size after the selection is cleared.
                lotInput.setValue(BigDecimal.valueOf(lots));
            }
            if (Event.isEvent(event, data)) {
                // closeSide is the opposite of the side being closed, so a zero holding on
                // closeSide.opposite() means the position is gone. An unsaved CLOSE line (id 0)
                // then makes the host refresh the order, and the view updates below are skipped.
                if (this.closeSide != null)
                    if (this.session.getHoldingLot(closeSide.opposite()) == 0) {
                        final boolean flaggedForDeletion = this.order != null && this.order.id == 0;
                        final boolean markedForCLOSE = this.order != null && this.order.offsetFlag == OffsetFlag.CLOSE;
                        this.closeSide = null;

                        if (flaggedForDeletion && markedForCLOSE) {
                            host.refreshOrder();
                            return;
                        }
                    }


                final long id = this.order != null ? this.order.id : 0;

                // A saved order that the session no longer lists has been filled or cancelled, so
                // the whole selection is dropped.
                if (id != 0 && session.findOrder(id) == null) {
                    closeSide = null;
                    side = null;
                    orderType = null;
                    order = null;
                }
            }
            // Hidden views skip the redraw; the next visible event brings them up to date.
            if (ViewUtils.isVisible(this)) {
                updateLabels(event, data);
                updateButtons(event, data);
                updateOrderLevels(event, data);
            }
        }

    }


    public final void updateLabels(final LifecycleEvent event, final Object... data) {

        // On EVENT, only data that Event.isEvent accepts causes a relabel. Other lifecycle events
        // always pass.
        if (this.host == null || !this.host.isReady())
            return;
        boolean timeEvent = event == LifecycleEvent.EVENT;
        if (timeEvent && !Event.isEvent(event, data))
            return;

        Integer slTitle = R.string.t0;
        Integer tpTitle = R.string.sz;

        // An unsaved line (id 0) hides profitLabel and limitContainer. With no bound order,
        // tpButton keeps its first resource and limitContainer is disabled.
        boolean apply = this.order != null && this.order.id == 0;
        Integer tpButton = R.string.t3;
        if (this.order != null && this.order.id != 0)
            tpButton = R.string.t1;


        ViewUtils.setTextIfChanged(profitLabel, slTitle, R.string.t0);
        ViewUtils.setTextIfChanged(lossLabel, tpTitle, R.string.sz);


        ViewUtils.setEnabledIfChanged(limitContainer, this.order != null);
        ViewUtils.setTextIfChanged(amountLabel, tpButton, tpButton);

        ViewUtils.setVisibilityAll(apply ? GONE : View.VISIBLE, profitLabel, limitContainer);
        // positionLayout becomes clickable only once an order is bound and both side and orderType
        // are chosen.
        final boolean b = order != null && side != null
                && orderType != null;

        ViewUtils.setEnabledIfChanged(positionLayout, b);
        // lossLabel and stopContainer are shown only while an order is bound.
        ViewUtils.setVisibilityAll(order != null ? View.VISIBLE : GONE, lossLabel, stopContainer);
    }

    public final void updateOrderLevels(final LifecycleEvent event, final Object... data) {
        if (this.order == null || this.host == null)
            return;
        if (!this.host.isReady()) {
            return;
        }

        boolean timeEvent = event == LifecycleEvent.EVENT;
        // On EVENT only ChartUpdate data recomputes the line; data must hold at least one element
        // here.
        if (timeEvent && !(data[0] instanceof ChartUpdate)) return;
        final String bothStub = ResourceUtils.getString(R.string.tp);
        final String tpStub = ResourceUtils.getString(R.string.to);
        final String messageStub = ResourceUtils.getString(R.string.tr);
        final String limitStub = ResourceUtils.getString(R.string.tq);
        final String marketStub = ResourceUtils.getString(R.string.tt);
        // BUY takes the first side hint, any other non-null side takes the second, and a null side
        // takes none.
        String orderHint = side == null ? "" : side == Direction.BUY ? limitStub : marketStub;

        final int value = lotInput.value.intValue();

        String volume = HalfUpFormatter.formatInt(value);
        // A singleton list is never empty, so quote is exactly what getLatest returns. A null
        // quote leaves closeType null and drops the exit hint.
        final Collection<Quote> data2 = java.util.Collections.singletonList(session.chartSubscriber.getLatest());
        Quote quote = CollectionUtils.isNullOrEmpty(data2) ? null : data2.iterator().next();

        ExitType closeType = null;
        if (quote != null) {
            // exit type follows where the line sits against the quote, both floored to the tick size
            final Position p = session.getContract();
            final BigDecimal high = BigDecimal.valueOf(quote.getHigh()).setScale(p.scale, RoundingMode.HALF_UP);
            final BigDecimal orderPrice = BigDecimal.valueOf(this.order.price).setScale(p.scale, RoundingMode.HALF_UP);

            // Example with tick 0.25 and scale 2: a high of 101.37 floors to 101.25, and an order
            // price of 101.60 floors to 101.50. The line is above, so BUY gives SL and SELL gives
            // TP. Equal floored prices always give SL.
            BigDecimal floored = high.subtract(high.remainder(p.price));
            BigDecimal flooredNote = orderPrice.subtract(orderPrice.remainder(p.price));
            boolean before = (flooredNote).compareTo((floored)) > 0;
            boolean after = (flooredNote).compareTo((floored)) < 0;

            final ExitType typeBefore = side == Direction.BUY ? ExitType.SL : ExitType.TP;
            final ExitType typeAfter = side == Direction.BUY ? ExitType.TP : ExitType.SL;
            closeType = typeAfter;
            if (before) closeType = typeBefore;
            else if (after) closeType = typeAfter;
            else closeType = ExitType.SL;
        }
        Order existingOrder = session.findOrder(order.id);
        orderHint = StringUtils.isEmpty(orderHint) ? "" : StringUtils.concat2(orderHint, " ");
        // The trade type of a saved order overrides the field for the label and offsetFlag.
        // markerType below still reads the field.
        OffsetFlag orderType = existingOrder != null ? existingOrder.getTradeType() : this.orderType;
        // TP maps to the first stub and SL to the second. A null side or null exit type leaves the
        // hint empty.
        String slTpHint = side == null || closeType == null ? "" : closeType == ExitType.TP ? bothStub : tpStub;
        slTpHint = StringUtils.isEmpty(slTpHint) ? "" : StringUtils.concat2(slTpHint, " ");
        String type = NumberFormatter.enumLabel(orderType, "");
        // Parts are joined in order: type, exit hint, side hint, volume, message. A space follows
        // each of the first three only when that part is non-empty.
        String label = StringUtils.concatAll(StringUtils.isEmpty(type) ? "" : StringUtils.concat2(type, " ")
                , slTpHint, orderHint, volume, messageStub);
        GestureEvent.MarkerType markerType = this.orderType == OffsetFlag.CLOSE ? GestureEvent.MarkerType.CLOSE_TP_SL : GestureEvent.MarkerType.TP_SL;
        order.markerType = markerType;
        Position p = session.getContract();
        order.offsetFlag = orderType;
        final boolean shouldUpdate = existingOrder != null;
        boolean isOrder = shouldUpdate && existingOrder.getTpPrice() != null && existingOrder.getSlPrice() != null;
        order.label = label;
        order.exitType = closeType;
        order.volume = value;
        boolean isTpSL = (shouldUpdate && existingOrder.getOrderType() == OrderType.TP_SL);
        order.position = p;
        // Any side other than BUY, including null, marks the line as SELL.
        order.side = this.side == Direction.BUY ? GestureEvent.OrderSide.BUY : GestureEvent.OrderSide.SELL;
        // For a saved TP_SL order with both prices set, the cached chart item with the same id
        // takes the new volume. Its label has the old volume text replaced, so 3 lots changed to 5
        // turn "3" into "5" in that label.
        if (isTpSL && isOrder) {
            final long id = order.id;
            final ChartView tradeScreen = this.host.tradeScreen;
            if (tradeScreen != null) {
                for (GestureEvent licensedFont : tradeScreen.controller.viewport.dataCache.items) {
                    final long id3 = licensedFont.id;
                    if (id != id3) continue;
                    final int lots1 = licensedFont.volume;
                    if (lots1 == value) continue;
                    String text3 = licensedFont.label;
                    if (text3 == null) break;
                    licensedFont.volume = value;
                    licensedFont.label = text3.replace("" + lots1, "" + value);
                    break;
                }
            }
        }
        // The chart is queued to clear and redraw after every pass, whether or not an item was
        // changed.
        final ChartView tradeScreen = this.host.tradeScreen;
        if (tradeScreen != null) {
            tradeScreen.controller.queueClear();
        }
    }


    public final void updateButtons(final LifecycleEvent event, final Object... data) {
        OrderPanelView host = this.host;
        if (host == null || !host.isReady()) return;
        boolean timeEvent = event == LifecycleEvent.EVENT;
        if (timeEvent && !Event.isEvent(event, data)) return;

        final long selId = order != null ? this.order.id : 0;

        final TradingPreferences pref = this.session.itemGroup.summary;
        // The status button targets closeSide when a close is in progress, and otherwise the side
        // getActiveSide derives from held lots.
        final Direction targetSide = closeSide != null ? closeSide : getActiveSide();


        final Integer statusResource = targetSide == Direction.SELL ? R.string.st
                :
                targetSide == Direction.BUY ?
                        R.string.ss
                        :
                        R.string.su;
        // selId is 0 without a bound order. A matching Order means the line is already saved, so
        // buy, sell and status are disabled below.
        final Order existingOrder = session.findOrder(selId);
        final Direction buy = Direction.BUY;
        final TextView buyView = this.buyView;

        final Object tag1 = buyView.getTag();
        // Each button's tag caches the direction whose label it shows. Text is set again only when
        // the tag is missing or different, which is what resetInput's REDRAW tag clearing forces.
        if (tag1 == null || !CopyUtils.equalsNullSafe(tag1, buy)) {
            buyView.setTag(buy);
            final String s = NumberFormatter.enumLabel(Direction.BUY, "---");
            buyView.setText(s);
        }
        final TextView sellView = this.sellView;

        final Object tag2 = sellView.getTag();
        if (tag2 == null || !CopyUtils.equalsNullSafe(tag2, Direction.SELL)) {
            sellView.setTag(Direction.SELL);
            final String s = NumberFormatter.enumLabel(Direction.SELL, "---");
            sellView.setText(s);
        }

        final TextView statusView = this.statusView;
        ViewUtils.setTextIfChanged(statusView, statusResource, statusResource);


        ViewUtils.setAllEnabled(existingOrder == null, buyView, sellView);
        ViewUtils.setEnabledIfChanged(statusView, existingOrder == null && targetSide != null);
        // Buy and sell show as selected only for non-CLOSE types. The status button shows as
        // selected only for CLOSE with a close target.
        buyView.setSelected(orderType != OffsetFlag.CLOSE && side == buy);
        sellView.setSelected(orderType != OffsetFlag.CLOSE && side == Direction.SELL);
        statusView.setSelected(orderType == OffsetFlag.CLOSE && closeSide != null);


        final ColorScheme colors = pref.getColorMode();

        // The two drawables swap between colour schemes: under REDUP_GREENDOWN a BUY target gets
        // dv and SELL gets du, and other schemes reverse this. No target gives dx.
        final int themeForeground = colors == ColorScheme.REDUP_GREENDOWN ? R.drawable.dv : R.drawable.du;
        final int themeBackground = colors == ColorScheme.REDUP_GREENDOWN ? R.drawable.du : R.drawable.dv;

        final int resource;
        resource = targetSide == null ? R.drawable.dx
                :
                targetSide == buy ? themeForeground
                        :
                        themeBackground;

        statusView.setBackgroundResource(resource);
    }

    public final void submitOrder() {
        OrderRequest request = new OrderRequest();
        request.setRefresh(false);
        HideHandler green = new HideHandler(this, 1);
        final Position position = session.getContract();
        // request and position are obtained before this check, but nothing is sent without a bound
        // order and a side.
        if (order == null || side == null) return;
        if (!TradeUtils.validateAmount(this.lotInput, green)) {
            if (this.host != null)
                this.host.presenter.notifyMainPage(ResourceUtils.getString(R.string.n6), true);
            request = null;
        } else {
            // For CLOSE, the lot input must also fit within the lots held on the opposite side,
            // the side being closed. Failure shows the same notice as a bad amount.
            final boolean limitOrder = orderType == OffsetFlag.CLOSE;
            final boolean b = !limitOrder || TradeUtils.validateLimit(this.lotInput, BigDecimal.valueOf(session.getHoldingLot(side.opposite())), green);
            if (!b) {
                if (this.host != null)
                    this.host.presenter.notifyMainPage(ResourceUtils.getString(R.string.n6), true);
                request = null;
            } else {
                final long id = this.order.id;
                final Order existingOrder = session.findOrder(id);

                // The dragged price is floored to the tick. For example, 101.37 with tick 0.25 and
                // scale 2 gives remainder 0.12 and level 101.25.
                final BigDecimal id2 = BigDecimal.valueOf(this.order.price).setScale(position.scale, RoundingMode.HALF_UP);
                final BigDecimal remainder = id2.remainder(position.price);
                final BigDecimal levelScaled = id2.subtract(remainder);
                if (existingOrder != null) {
                    final boolean tp = order.exitType == ExitType.TP;
                    final boolean sl = order.exitType == ExitType.SL;
                    // For an opening order only the dragged level is sent. The order's price,
                    // taken from getOrderPrice or else getOrderPrice2, goes in the first slot for
                    // TP and the second for SL.
                    if (existingOrder.getTradeType() != OffsetFlag.CLOSE) {
                        final BigDecimal price = existingOrder.getOrderPrice();
                        final BigDecimal price2 = existingOrder.getOrderPrice2();
                        final BigDecimal orderPrice = price != null ? price : price2;
                        request.setTpPrice(tp ? levelScaled : null);
                        request.setSlPrice(sl ? levelScaled : null);
                        request.setOrderPrice(tp ? orderPrice : null);
                        request.setOrderPrice2(sl ? orderPrice : null);
                    } else {
                        request.setOrderPrice(existingOrder.getOrderPrice());
                        request.setOrderPrice2(existingOrder.getOrderPrice2());
                        BigDecimal tpPrice = existingOrder.getTpPrice();
                        BigDecimal slPrice = existingOrder.getSlPrice();
                        // With both levels set, a line whose price before the drag (stopPrice)
                        // matches tpPrice marks the TP line, and any other level marks the SL
                        // line. The exit type must match, or the t2 message names the other level
                        // and nothing is sent.
                        if (tpPrice != null && slPrice != null) {
                            BigDecimal targetScaled = BigDecimal.valueOf(order.stopPrice).setScale(position.scale, RoundingMode.HALF_UP);
                            if (tpPrice.setScale(position.scale, RoundingMode.HALF_UP).equals(targetScaled)) {
                                if (tp) {
                                    request.setTpPrice(levelScaled);
                                    request.setSlPrice(existingOrder.getSlPrice());
                                } else {
                                    String label = NumberFormatter.enumLabel(ExitType.SL, "---");
                                    String message = ResourceUtils.getString(R.string.t2);
                                    if (this.host != null)
                                        this.host.presenter.notifyMainPage(String.format(message, label), true);
                                    return;
                                }
                            } else if (sl) {
                                request.setTpPrice(existingOrder.getTpPrice());
                                request.setSlPrice(levelScaled);
                            } else {
                                String label = NumberFormatter.enumLabel(ExitType.TP, "---");
                                String message = ResourceUtils.getString(R.string.t2);
                                if (this.host != null)
                                    this.host.presenter.notifyMainPage(String.format(message, label), true);
                                return;
                            }
                        } else {
                            // With at most one level set, the dragged level replaces it and the
                            // other becomes null. An exit type that is neither TP nor SL sends
                            // both as null.
                            request.setTpPrice(tp ? levelScaled : null);
                            request.setSlPrice(sl ? levelScaled : null);
                        }
                    }
                    final int lots = this.lotInput.value.intValue();
                    // All other fields are copied from the saved order so the modify request
                    // changes only levels and lots.
                    request.setClosePxType(existingOrder.getClosePxType());
                    request.setCloseSlPx(existingOrder.getCloseSlPx());
                    request.setContractId(existingOrder.getContractId());
                    request.setTradeType(existingOrder.getTradeType());
                    request.setExpireType(existingOrder.getExpireType());
                    request.setOrderType(existingOrder.getOrderType());
                    request.setOrderId(existingOrder.getId());
                    request.setSide(existingOrder.getSide());
                    request.setOrderLot(lots);
                    request.setOrderStatus(existingOrder.getOrderStatus());
                    request.setPlaceType(existingOrder.getPlaceType());

                } else {
                    final Collection<Quote> collection = java.util.Collections.singletonList(session.chartSubscriber.getLatest());
                    Quote quote = CollectionUtils.isNullOrEmpty(collection) ? null : collection.iterator().next();


                    // A new line needs a quote to decide between TP and SL. Without one, request
                    // becomes null and nothing is sent.
                    if (quote == null) request = null;
                    else {

                        BigDecimal high = BigDecimal.valueOf(quote.getHigh()).setScale(position.scale, RoundingMode.HALF_UP);
                        BigDecimal highRem = high.remainder(position.price);
                        BigDecimal highFloored = high.subtract(highRem);

                        // Same classification as updateOrderLevels, but on the floored dragged
                        // level: above the floored high gives SL for BUY and TP for SELL, below
                        // gives the reverse, and equal gives SL.
                        boolean before = levelScaled.compareTo(highFloored) > 0;
                        boolean after = levelScaled.compareTo(highFloored) < 0;

                        final ExitType b3Before = side == Direction.BUY ? ExitType.SL : ExitType.TP;

                        final ExitType b3After = side == Direction.BUY ? ExitType.TP : ExitType.SL;
                        ExitType b3 = b3After;
                        if (before) b3 = b3Before;
                        else if (after) b3 = b3After;
                        else b3 = ExitType.SL;

                        // New lines are sent as GTC TP_SL orders on the contract's related id,
                        // using the chosen side, type and input lots.
                        request.setTradeType(orderType);
                        request.setContractId(position.getRelatedId());
                        request.setTpPrice(b3 == ExitType.TP ? levelScaled : null);
                        request.setExpireType(TimeInForce.GTC);
                        request.setSlPrice(b3 == ExitType.SL ? levelScaled : null);
                        request.setOrderType(OrderType.TP_SL);
                        request.setSide(this.side);
                        request.setOrderLot(this.lotInput.value.intValue());
                    }
                }
            }
        }
        if (request != null) {
            // A request without an order id is placed as new; one carrying the saved order's id is
            // sent as a modification.
            if (request.getOrderId() == null) this.host.presenter.placeOrder(request);
            if (request.getOrderId() != null) this.host.presenter.modifyOrder(request);
        }
    }

    public final void setSideAndType(Direction target, OffsetFlag mode) {
        // Both fields are set before any refresh, so labels, buttons and the chart line read one
        // consistent selection.
        this.side = target;
        this.orderType = mode;
        LifecycleEvent refresh = LifecycleEvent.REFRESH;
        updateLabels(refresh);
        updateButtons(refresh);
        updateOrderLevels(refresh);
    }

    public final void resetInput(final LifecycleEvent event) {
        final NumberInputView i = this.lotInput;
        if (i == null) return;

        // Clearing the tags on REDRAW makes updateButtons rewrite the buy and sell labels;
        // setTextIfChanged is then called on the other views with empty tags.
        if (event == LifecycleEvent.REDRAW) {
            ViewUtils.setTags(null, amountLabel, profitLabel, lossLabel,
                    buyView, sellView, statusView);
        }
        // The hint is set on every call, including the one from the constructor.
        i.setHintResource(R.string.a41);
    }


}
