/*
 * Drives an order entry panel that either opens a new order, closes a position from a quote item,
 * or edits an existing order. update() does nothing until a host with a ready controller is
 * attached; it then takes the controller's OrderModel and its OrderSpec and hides the panel once
 * that spec is ready. On CREATE, RESTART or a REFRESH with a valid spec, it sets the mode fields
 * from the existing order, the quote item or the per-instrument settings, then applies labels,
 * limits, visibility, values and listeners. Validation errors arrive through update(VALIDATE) and
 * are routed to the inputs, while buildOrder() validates those inputs and turns them into an
 * OrderRequest.
 */
package app.order.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.trading.ClickConsumer;
import app.trading.OrderModel;
import app.trading.TradeViewUpdater;
import app.order.ColorScheme;
import app.order.ConditionType;
import app.order.Direction;
import app.order.ExitType;
import app.order.OffsetFlag;
import app.order.OrderStatus;
import app.order.OrderType;
import app.order.StopType2;
import app.order.TimeInForce;
import app.order.TrailingType;
import app.reply.EvaluationResponse;
import app.order.ui.NumberInputView;
import app.order2.OrderSettings;
import app.order2.Position;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.model6.ItemGroup;
import app.state.LifecycleEvent;
import app.trading.model.Order;
import app.trading.model.OrderRequest;
import app.trading.ui.OrderItem;
import app.trader.order.TradeUtils;
import app.ui.util.ViewUtils;
import app.res.ResourceUtils;
import app.order.dialog.ActionConsumer;
import app.market.TickUpdate;
import app.marketdata.ReferenceData;
import trading.event.StatementResponse;
import k0.thread.ArrayUtils;
import k0.thread.CopyUtils;
import trading.order.OrderComparisons;

/**
 * The mode fields declared below the constructor are the panel's single source of truth: update()
 * writes them, then updateVisibility, updateUnitLabel, updateVolumeLimits and buildOrder read
 * them, so those helpers need a prior reinit pass to see consistent values.
 */
public class OrderFormView extends ConstraintLayout  {
    public final Button cancelButton;
    public final Button actionButton;
    public final ConstraintLayout tpSlGroup;
    public final RadioButton gtcRadio;
    public final RadioButton dayRadio;
    public final FrameLayout tpContainer;
    public final FrameLayout slContainer;
    public final View buyBackground;
    public final NumberInputView tpPriceInput;
    public final NumberInputView closeTpPriceInput;
    public final View sellBackground;
    public final NumberInputView trailInput;
    public final NumberInputView orderPriceInput;
    public final TextView buyTotalLabel;
    public final TextView tpLabel;
    public final SwitchButton tpSwitch;
    public final TextView slLabel;
    public final SwitchButton slSwitch;
    public final NumberInputView lotInput;
    public final TextView sellTotalLabel;
    public final TextView buyPointsLabel;
    public final NumberInputView triggerPriceInput;
    public final NumberInputView slAmountInput;
    public final NumberInputView closeAmountInput;
    public final TextView sellPointsLabel;
    public final RadioGroup timeInForceGroup;
    public final TextView hintLabel;
    public final TextView unitLabel;
    public final Animation highlightAnimation;
    /**
     * Serves both as the threshold that points must exceed before amount inputs are prefilled and
     * as the argument handed to the sell background's click listener.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * Stop-loss and take-profit point counts are loaded per instrument from the settings on each
     * reinit; updateVolumeLimits only prefills the amount inputs from them when they are above
     * zero.
     */
    public int slPoints;
    public int tpPoints;
    public final HalfUpFormatter numberFormatter = new HalfUpFormatter();
    //////////////////////////      CONSTRUCTOR       ///////////////////////////////////////
    public OrderFormView(Context context, AttributeSet attrs) {
        // Calls the three-argument super constructor with a zero default style attribute.
        super(context, attrs, 0);
        // Clears any existing children before inflating, so the layout is never added a second
        // time on top of old views.
        if(getChildCount() > 0) removeAllViewsInLayout();
        // Inflates the layout with this view as the parent, so the lookups below find the inflated
        // children.
        inflate(getContext(), R.layout.dw, this);

        cancelButton = findViewById(R.id.x5);
        actionButton = findViewById(R.id.yi);
        tpSlGroup = findViewById(R.id.yj);
        gtcRadio = findViewById(R.id.yv);
        dayRadio = findViewById(R.id.yu);
        tpContainer = findViewById(R.id.z0);
        slContainer = findViewById(R.id.yk);
        buyBackground = findViewById(R.id.yc);
        tpPriceInput = findViewById(R.id.yp);
        closeTpPriceInput = findViewById(R.id.yq);
        sellBackground = findViewById(R.id.yf);
        trailInput = findViewById(R.id.yr);
        orderPriceInput = findViewById(R.id.yo);
        buyTotalLabel = findViewById(R.id.ye);
        // The take-profit and stop-loss containers hold the same inner ids, so each label and
        // switch is looked up inside its own container; a lookup on this view would return the
        // same child for both.
        tpLabel = tpContainer.findViewById(R.id.ka);
        tpSwitch = tpContainer.findViewById(R.id.kb);
        slLabel = slContainer.findViewById(R.id.ka);
        slSwitch = slContainer.findViewById(R.id.kb);
        lotInput = findViewById(R.id.yt);
        sellTotalLabel = findViewById(R.id.yh);
        buyPointsLabel = findViewById(R.id.yd);
        triggerPriceInput = findViewById(R.id.ys);
        slAmountInput = findViewById(R.id.ym);
        closeAmountInput = findViewById(R.id.yn);
        sellPointsLabel = findViewById(R.id.yg);
        timeInForceGroup = findViewById(R.id.yy);
        hintLabel = findViewById(R.id.z2);
        unitLabel = findViewById(R.id.z1);

        // The animation is loaded once and replayed by update() whenever the spec's reduceOnly
        // flag is set.
        highlightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.h);

        OrderComparisons.resetShortcut(lotInput);
        getContext();

        // Only sets default hints and the time-in-force texts here, because the REDRAW branch of
        // resetLabels runs only for REDRAW.
        resetLabels(LifecycleEvent.CREATE);

        // The order price input gets its own callback, while the two exit price inputs share a
        // second instance built with a different integer argument.
        orderPriceInput.listener = new OrderPriceCallback(this, 5);
        // both exit price inputs share one listener
        OrderPriceCallback exitPriceCallback = new OrderPriceCallback(this, 4);
        closeTpPriceInput.listener = exitPriceCallback;
        tpPriceInput.listener = exitPriceCallback;

        // Each price or amount input gets its own calculator bound to this view, which it can call
        // back into for the current mode fields.
        orderPriceInput.calculator = new SellPriceOperator(this);
        triggerPriceInput.calculator = new TrailPriceOperator(this);
        closeTpPriceInput.calculator = new TakeProfitOperator(this);
        tpPriceInput.calculator = new StopLossOperator(this);
        closeAmountInput.calculator = new StopPriceOperator(this);
        slAmountInput.calculator = new AltStopPriceOperator(this);
    }

    /**
     * These defaults only last until the first reinit pass in update(), which overwrites every one
     * of them on each path.
     */
    public Direction side = Direction.BUY;
    public OffsetFlag positionMode = OffsetFlag.OPEN;
    public boolean slTpEnabled = false;  //exit tp_sl config
    /**
     * A null value means no trigger condition; update() sets MARKETS when an existing order has
     * neither order price, and null on every other path.
     */
    public ConditionType triggerType = null;
    public TimeInForce timeInForce = TimeInForce.GTC;
    public OrderType stopType = OrderType.TP_SL;  //TP-SL or trailing
    public TrailingType priceMode = TrailingType.PRICE_GET; //LET or GET
    public StopType2 unitType = StopType2.VALUE; //unit for sl tp

    /**
     * Must be set before update() does any work; update() also reads its orderController to wire
     * the cancel, action and background clicks.
     */
    public OrderTypeSelector host;
    /**
     * Both are assigned only in update() from the controller entry, so resolvePrice,
     * computeExceedPrice, buildOrder and updateVisibility rely on an earlier update call.
     */
    public OrderSpec orderState;
    public OrderModel tradeInfo;
    public int lotSize;
    /**
     * Format string loaded in resetLabels and filled by String.format with the formatted buy or
     * sell holding count.
     */
    public String priceFormat;


    /**
     * The typed order price always wins, and only an empty order price falls back to the trigger
     * type. For example, an empty order price with TRIGGER and a trigger value of 100 resolves to
     * 100, while MARKETS or a null trigger type resolve to null.
     */
    public final BigDecimal resolvePrice(final Direction side) {
        BigDecimal price = orderPriceInput.value;
        if(price != null) return price;

        if(triggerType == ConditionType.MARKETS) return null;

        if(triggerType == ConditionType.TRIGGER) return triggerPriceInput.value;

        if(triggerType == ConditionType.EXCEED) return computeExceedPrice(side);

        return null;
    }

    /**
     * Shifts the trigger price by the contract price times a per-instrument settings value, away
     * from the market in the order's direction. With a price of 0.5 and a value of 3 the shift is
     * 1.5, so a trigger of 100 gives 101.5 for BUY and 98.5 for SELL.
     */
    public final BigDecimal computeExceedPrice(final Direction side) {

        BigDecimal triggerPrice = triggerPriceInput.value;
        // A null side means no direction was chosen, as on the default new-order path, so the
        // offset price comes from OrderSpec instead of the trigger input.
        if (side == null) return OrderSpec.getOffsetPrice(tradeInfo);

        // This product is computed before the null-trigger check below, so tradeInfo and its
        // contract must already be set even when the trigger input is empty.
        final BigDecimal stopLossSize = tradeInfo.getContract().price
                .multiply(BigDecimal.valueOf(tradeInfo.itemGroup.batch.getSuperValue(tradeInfo.getContract().getInstrumentId())));

        if(triggerPrice == null) return null; // No trigger price set, can't calculate

        if (side == Direction.BUY) {
            return triggerPrice.add(stopLossSize);
        } else {
            return triggerPrice.subtract(stopLossSize);
        }
    }
    //////////////////////////      UPDATE       ///////////////////////////////////////
    public final void update(LifecycleEvent e, Object ...params){

        // Labels are reset on REDRAW before the readiness guard, so a redraw refreshes text even
        // when no controller is attached.
        if(e == LifecycleEvent.REDRAW) {
            resetLabels(e);
        }

        // Nothing past this point runs without inflated children and a host whose controller
        // reports ready.
        if(getChildCount() == 0 || host ==null ||
                host.orderController ==null || !host.orderController.isReady())return;

        // The controller entry is cast to OrderModel, and its spec becomes the state this pass
        // works from.
        tradeInfo = (OrderModel) host.orderController.controller.entry;
        orderState = tradeInfo.orderSpec;
        // A ready spec hides the panel and skips the rest of the method, because all further work
        // sits inside the not-ready branch.
        setVisibility(orderState.isReady() ? GONE : VISIBLE);

        //update ui
        if(!orderState.isReady()) {
            // show field errors returned by validation
            if(e == LifecycleEvent.VALIDATE && !ArrayUtils.isNullOrEmpty(params)){
                // Shared across every applyFieldValue call below, so only the first field that
                // receives an error is forced visible.
                AtomicBoolean firstHit = new AtomicBoolean();
                EvaluationResponse map = (EvaluationResponse) params[0];
                // Each remove both reads and consumes its key, so the map handed in keeps only the
                // error keys this method does not route.
                Map<String, String> errorMap = map.getErrors();
                // In close mode the stop-loss error goes to tpPriceInput and the take-profit error
                // to closeTpPriceInput, matching how buildOrder reads those two inputs.
                if(positionMode ==OffsetFlag.CLOSE) {
                    String slApiMessage = errorMap.remove("sl_price");
                    if (slApiMessage != null)
                        applyFieldValue(tpPriceInput, TradeUtils.translateEnum(new String[0], slApiMessage), firstHit);

                    String tpApiMessage = errorMap.remove("tp_price");
                    if (tpApiMessage != null)
                        applyFieldValue(closeTpPriceInput, TradeUtils.translateEnum(new String[0], tpApiMessage), firstHit);
                } else {
                    // Outside close mode both exit price errors land on the trigger input, and the
                    // take-profit message is shown after the stop-loss one.
                    String triggerPriceMsg = errorMap.remove("sl_price");
                    if (triggerPriceMsg != null)
                        applyFieldValue(triggerPriceInput, TradeUtils.translateEnum(new String[0], triggerPriceMsg), firstHit);

                    triggerPriceMsg = errorMap.remove("tp_price");
                    if (triggerPriceMsg != null)
                        applyFieldValue(triggerPriceInput, TradeUtils.translateEnum(new String[0], triggerPriceMsg), firstHit);

                    // Both order price keys map to the single order price input, with order_price2
                    // applied last.
                    triggerPriceMsg = errorMap.remove("order_price");
                    if (triggerPriceMsg != null)
                        applyFieldValue(orderPriceInput, TradeUtils.translateEnum(new String[0], triggerPriceMsg), firstHit);

                    triggerPriceMsg = errorMap.remove("order_price2");
                    if (triggerPriceMsg != null)
                        applyFieldValue(orderPriceInput, TradeUtils.translateEnum(new String[0], triggerPriceMsg), firstHit);
                }

                String lotApiMessage = errorMap.remove("order_lot");
                if(lotApiMessage != null)
                    applyFieldValue(lotInput, TradeUtils.translateEnum(new String[0], lotApiMessage), firstHit);

                String trailApiMessage = errorMap.remove("trail_amount");
                if(trailApiMessage != null)
                    applyFieldValue(trailInput, TradeUtils.translateEnum(new String[0], trailApiMessage), firstHit);

                // The close amount errors map to their two amount inputs: take-profit to
                // closeAmountInput and stop-loss to slAmountInput.
                String closeTpApiMessage = errorMap.remove("close_tp_amount");
                if(closeTpApiMessage != null)
                    applyFieldValue(closeAmountInput, TradeUtils.translateEnum(new String[0], closeTpApiMessage), firstHit);

                String closeSlApiMessage = errorMap.remove("close_sl_amount");
                if(closeSlApiMessage != null)
                    applyFieldValue(slAmountInput, TradeUtils.translateEnum(new String[0], closeSlApiMessage), firstHit);
            }
            // Reinit runs only on CREATE, RESTART or a REFRESH whose spec is flagged valid; the
            // flag is cleared further down, so later refreshes skip this block.
            if (e ==LifecycleEvent.CREATE || e == LifecycleEvent.RESTART
                    || (e == LifecycleEvent.REFRESH && orderState.valid)) {
                // reinit labels with data
                ColorScheme colorScheme = tradeInfo.itemGroup.summary.getColorMode();
                Position mainPosition = tradeInfo.getContract();
                Order position = orderState.order;
                OrderItem order = orderState.orderItem;
                Position position1 = tradeInfo.getContract();
                OrderSettings itemGroup = tradeInfo.itemGroup.batch;

                // There are three sources of state: an existing order (edit), a quote item (close
                // a holding) or, when both are absent, settings defaults for a new order.
                if (position != null) {
                    BigDecimal orderPrice = position.getOrderPrice(),
                            orderPrice2 = position.getOrderPrice2();

                    // The order's own close unit wins, and the settings default is used only when
                    // the order has none.
                    StopType2 stopType2 = position.getClosePxType();
                    unitType = stopType2 != null ? stopType2 : itemGroup.getCloseTypeTpSl();
                    final BigDecimal closeSlPx = position.getCloseSlPx();
                    // These flags are true when the close amount is absent or zero, so they mean
                    // that amount is not set.
                    boolean sl = closeSlPx == null ||closeSlPx.signum() == 0;
                    final BigDecimal closeTpPx = position.getCloseTpPx();
                    boolean tp = closeTpPx == null ||closeTpPx.signum() == 0;
                    // An order carrying either order price gets no trigger condition, while an
                    // order with neither is treated as MARKETS.
                    boolean isOrderPending =
                            orderPrice != null || orderPrice2 != null;
                    triggerType = isOrderPending ? null : ConditionType.MARKETS;
                    stopType = position.getOrderType();
                    side = position.getSide();
                    OrderType trailOrder = stopType;
                    // A trailing order always uses TRAIL mode; otherwise buildOrder's mapping is
                    // reversed here, so BUY with a tp price or SELL with an sl price gives
                    // PRICE_LET. For example, a SELL order with only a tp price gives PRICE_GET.
                    if (trailOrder == OrderType.TRAIL) priceMode = TrailingType.TRAIL;
                    else {
                        //if buy AND tp_price is set
                        boolean buyTp = side == Direction.BUY && position.getTpPrice() != null;
                        //if sell AND sl_price is set
                        boolean sellTp = side == Direction.SELL && position.getSlPrice() != null;
                        //if tp set or SL
                        boolean tpSl = buyTp || sellTp;
                        priceMode = tpSl ? TrailingType.PRICE_LET : TrailingType.PRICE_GET;
                    }

                    timeInForce = position.getExpireType();
                    lotSize = position.getOrderLot();

                    //enabled when either close amount is set
                    slTpEnabled = !sl || !tp;
                    positionMode = position.getTradeType();
                    tpPoints = itemGroup.getTpValue(position1.getInstrumentId());
                    slPoints = itemGroup.getSlValue(position1.getInstrumentId());
                }
                // if quote
                else if (order != null) {
                    triggerType = null;
                    priceMode = TrailingType.TRAIL;
                    slTpEnabled = false;
                    // Closing a quoted holding defaults to its full quantity, in close mode with
                    // no exit amounts enabled.
                    lotSize = order.totalQty;
                    unitType = itemGroup.getCloseTypeTpSl();
                    positionMode = OffsetFlag.CLOSE;
                    stopType = OrderType.TP_SL;
                    timeInForce = TimeInForce.GTC;
                    side = order.direction.opposite(); // closes the held side

                    tpPoints = itemGroup.getTpValue(position1.getInstrumentId());
                    slPoints = itemGroup.getSlValue(position1.getInstrumentId());
                }
                else {
                    // New orders take the close unit, the enabled flag, the lot and the points
                    // from the per-instrument settings, with no side chosen yet.
                    unitType = itemGroup.getCloseTypeTpSl();
                    triggerType = null;
                    priceMode = TrailingType.PRICE_GET;
                    stopType = OrderType.TP_SL;
                    timeInForce = TimeInForce.GTC;
                    side = null;
                    slTpEnabled = itemGroup.isCloseTpSl();
                    lotSize = itemGroup.getLotValue(position1.getInstrumentId());

                    // AUTO is kept from the spec, and any other offset flag becomes OPEN.
                    positionMode = orderState.offsetFlag == OffsetFlag.AUTO ? OffsetFlag.AUTO : OffsetFlag.OPEN;

                    tpPoints = itemGroup.getTpValue(position1.getInstrumentId());
                    slPoints = itemGroup.getSlValue(position1.getInstrumentId());
                }
                Order myPosition = orderState.order;

                // Clearing the flag makes the next REFRESH skip this reinit block until something
                // marks the spec valid again.
                orderState.valid = false;//no more tasks
                final BigDecimal price = mainPosition.price;
                ItemGroup info = tradeInfo.itemGroup;
                // The order price hint comes from the trigger condition's text, or from the
                // default string when there is no condition.
                int stringRef = triggerType != null ? triggerType.getText() :
                        R.string.a3h;

                ColorScheme actionColors = info.summary.getColorMode();
                // Runs after unitType, slTpEnabled and the point counts are set, because it reads
                // them; it clears both amount inputs, which the existing-order path refills below.
                updateVolumeLimits();
                String txt;
                // An existing order gets a fixed caption; otherwise the caption joins the offset
                // label and the side label, for example OPEN and BUY. The space is added only for
                // an English locale, AUTO drops the offset label, and a null side shows "---".
                if(myPosition !=null) {
                    txt = ResourceUtils.getString(R.string.a3b);
                }
                else {
                    //Auto choose dont have order type.
                    final boolean auto = positionMode == OffsetFlag.AUTO;
                    String space = ResourceUtils.getLocale() == Locale.ENGLISH ?
                            " " : "";
                    txt = new StringBuilder()
                            .append(auto ? "" : NumberFormatter.enumLabel(positionMode, "---") + space)
                            .append(NumberFormatter.enumLabel(side, "---"))
                            .toString();
                }

                // The tag caches the last caption so setText runs only on change; resetLabels
                // clears such tags on REDRAW to force a refresh.
                if (!(actionButton.getTag() !=null &&
                        CopyUtils.equalsNullSafe(actionButton.getTag(), txt))) {
                    actionButton.setTag(txt);
                    actionButton.setText(txt);
                }
                ViewUtils.setTextResource(cancelButton, R.string.a28);

                actionButton.setBackgroundResource(actionColors.getBackgroundRes(side));

                orderPriceInput.setHintResource(stringRef);
                triggerPriceInput.setHintResource(ConditionType.TRIGGER.getText());
                closeAmountInput.setHintResource(unitType.getTextFor(ExitType.TP));
                slAmountInput.setHintResource(unitType.getTextFor(ExitType.SL));

                // Open and auto orders start at one lot with no upper target. Closing is capped at
                // the closable lot for the side, with a minimum of the smaller of one and that
                // cap: a cap of 5 gives a minimum of 1, and a cap of 0 gives a minimum of 0.
                if(positionMode ==OffsetFlag.AUTO || positionMode == OffsetFlag.OPEN ) {
                    OrderComparisons.setQuantityAndTarget(lotInput,
                            BigDecimal.ONE,
                            null);
                } else {
                    BigDecimal maxLot = BigDecimal.valueOf(tradeInfo.getClosableLot(side, null));
                    // smaller of one and the limit
                    BigDecimal minLot = BigDecimal.ONE;
                    if (minLot == null && maxLot == null) {
                        minLot = null;
                    } else if (maxLot != null) {
                        minLot = minLot == null ? maxLot : minLot.min(maxLot);
                    }
                    OrderComparisons.setQuantityAndTarget(lotInput, minLot, maxLot);
                }

                slSwitch.setChecked(slTpEnabled);
                // The second switch is checked whenever the order type is anything other than
                // TP_SL.
                tpSwitch.setChecked(stopType != OrderType.TP_SL);

                // The order price hint is tinted with one color when there is no trigger condition
                // and another when there is one.
                int color = ResourceUtils.getColor(triggerType ==null ?
                        R.color.f9 : R.color.f6);
                if (orderPriceInput.editText != null) {
                    orderPriceInput.editText.setHintTextColor(color);
                }

                updateVisibility();
                // The listener is removed before the radios are checked further down, so those
                // programmatic changes do not reach TimeInForceListener; a new listener is
                // attached near the end.
                timeInForceGroup.setOnCheckedChangeListener(null);

                boolean trailMode = myPosition != null && stopType == OrderType.TRAIL;

                // The second switch is enabled only when closing a holding, not when editing an
                // order.
                boolean closePosition = positionMode == OffsetFlag.CLOSE && myPosition == null;

                ViewUtils.setEnabledIfChanged(tpSwitch, closePosition);

                // True only when an order exists and its status is not TRIGGERING; in that case
                // the trigger input and both time-in-force radios are disabled, and with no order
                // they stay enabled.
                boolean isTriggering = myPosition !=null && myPosition.getOrderStatus() != OrderStatus.TRIGGERING;

                ViewUtils.setAllEnabled(!isTriggering, triggerPriceInput, gtcRadio, dayRadio);

                // The price-mode label is clickable only outside close mode, when not editing a
                // trailing order, and when the flag above is false.
                boolean trailHint = positionMode != OffsetFlag.CLOSE
                        && !trailMode && !isTriggering;

                ViewUtils.setEnabledIfChanged(hintLabel, trailHint);

                //rescale price inputs when the price step changed
                if(!CopyUtils.equalsNullSafe(price,triggerPriceInput.step))
                    OrderComparisons.applyPriceScale(triggerPriceInput, price);
                if(!CopyUtils.equalsNullSafe(price,closeTpPriceInput.step))
                    OrderComparisons.applyPriceScale(closeTpPriceInput, price);
                if(!CopyUtils.equalsNullSafe(price,tpPriceInput.step))
                    OrderComparisons.applyPriceScale(tpPriceInput, price);
                if(!CopyUtils.equalsNullSafe(price,orderPriceInput.step))
                    OrderComparisons.applyPriceScale(orderPriceInput, price);
                if(!CopyUtils.equalsNullSafe(price,trailInput.step))
                    OrderComparisons.applyPriceScale(trailInput, price);

                // reduceOnly works as a one-shot signal: the highlight plays once and the flag is
                // cleared.
                if(orderState.reduceOnly) {
                    startAnimation(highlightAnimation);
                    orderState.reduceOnly = false;
                }

                gtcRadio.setChecked(TimeInForce.GTC == timeInForce);
                dayRadio.setChecked(TimeInForce.DAY == timeInForce);

                // This may switch a VALUE unit to POINT for trailing orders and refill the amount
                // inputs before the label text is set.
                updateUnitLabel();
                TrailingType mode = priceMode;
                if (!(hintLabel.getTag() !=null &&
                        CopyUtils.equalsNullSafe(hintLabel.getTag(), mode))) {
                    hintLabel.setTag(mode);
                    hintLabel.setText(NumberFormatter.enumLabel(priceMode, "---"));
                }

                //fill in fields

                if(myPosition !=null) {
                    // This is the reverse of buildOrder's mapping. In close mode the tp price
                    // fills closeTpPriceInput and the sl price fills tpPriceInput. Otherwise a
                    // missing tp price means the sl leg is used: an order with sl 95 and order
                    // price 2 of 96 shows trigger 95 and order price 96.
                    if (positionMode == OffsetFlag.CLOSE) {
                        closeTpPriceInput.setValue(myPosition.getTpPrice());
                        tpPriceInput.setValue(myPosition.getSlPrice());
                        triggerPriceInput.setValue(null);
                        orderPriceInput.setValue(null);
                    }
                    else {
                        final BigDecimal tpPrice = myPosition.getTpPrice();
                        final BigDecimal slPrice = myPosition.getSlPrice();
                        final BigDecimal orderPrice1 = myPosition.getOrderPrice();
                        final BigDecimal orderPrice2 = myPosition.getOrderPrice2();

                        orderPriceInput.setValue(tpPrice == null ? orderPrice2 : orderPrice1);
                        triggerPriceInput.setValue(tpPrice == null ? slPrice : tpPrice);
                        closeTpPriceInput.setValue(null);
                        tpPriceInput.setValue(null);
                    }
                    // Existing values are written after updateVolumeLimits cleared these inputs,
                    // so the order's own amounts and trail offset win over settings defaults.
                    closeAmountInput.setValue(myPosition.getCloseTpPx());
                    slAmountInput.setValue(myPosition.getCloseSlPx());
                    trailInput.setValue(myPosition.getTrailOffset());
                    lotInput.setValue(BigDecimal.valueOf(myPosition.getOrderLot()));
                    // The order price input is told TP_SL only while the order is TRIGGERING, and
                    // TRAIL for any other status.
                    orderPriceInput.orderType = myPosition.getOrderStatus() == OrderStatus.TRIGGERING ?
                            OrderType.TP_SL : OrderType.TRAIL;
                }
                else {
                    // A new order or quote starts with empty price fields and the lot chosen
                    // earlier on this pass.
                    orderPriceInput.orderType = OrderType.TP_SL;
                    orderPriceInput.setValue(null);
                    lotInput.setValue(BigDecimal.valueOf(lotSize));
                    triggerPriceInput.setValue(null);
                    closeTpPriceInput.setValue(null);
                    tpPriceInput.setValue(null);
                    trailInput.setValue(null);
                }

                // The unit label click is debounced at 100 ms.
                ClickConsumer changeUnits = new ClickConsumer(this, 3);
                unitLabel.setOnClickListener(new ViewUtils.DebouncedClickListener(100L, changeUnits));



                int colorBuy = colorScheme.getBackgroundRes(Direction.BUY);
                buyBackground.setBackgroundResource(colorBuy);
                int colorSell = colorScheme.getBackgroundRes(Direction.SELL);
                sellBackground.setBackgroundResource(colorSell);
                timeInForceGroup.setOnCheckedChangeListener(new TimeInForceListener(this));
                tpSwitch.setOnCheckedChangeListener(new TrailToggleListener(this));
                slSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
                
                // Each reinit builds fresh debounced listeners that capture the current controller
                // and, for the hint label, the current order.
                cancelButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new TradeViewUpdater(host.orderController, 3)));
                
                actionButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new OrderClickListener(this, host.orderController, 1)));
                
                hintLabel.setOnClickListener(new ViewUtils.DebouncedClickListener(100L, new RowClickAction(2, this, myPosition)));
                
                buyBackground.setOnClickListener(new ViewUtils.DebouncedClickListener(new ActionConsumer(1, this, host.orderController)));
                
                // The sell background passes ZERO_VALUE to the order click listener, while the buy
                // background uses a separate ActionConsumer.
                sellBackground.setOnClickListener(new ViewUtils.DebouncedClickListener(new OrderClickListener(this, host.orderController, ZERO_VALUE)));
                

            }

            //update labels and visibility data
            if(host !=null && tradeInfo !=null &&
                    host.orderController !=null && host.orderController.isReady()) {
                //********* update labels ************
                //update labels if connected + events  + e.g order count
                if(e == LifecycleEvent.EVENT) {
                    // For EVENT, only tick, reference data or statement payloads go on to refresh
                    // the holdings labels; other payloads end the call here.
                    if (!(params[0] instanceof TickUpdate)) {
                        if (!(params[0] instanceof ReferenceData)){
                            if (!(params[0] instanceof StatementResponse))  return;
                        }
                    }
                }

                // The holding counts are shown only for a new order, not for a quote or an
                // existing order.
                if(orderState.orderItem !=null || orderState.order !=null) return;

                int buyCount = tradeInfo.getHoldingLot(Direction.BUY);
                int sellCount = tradeInfo.getHoldingLot(Direction.SELL);

                final boolean auto = tradeInfo.orderSpec.offsetFlag == OffsetFlag.AUTO;

                // AUTO mode swaps in a different pair of total-label strings for buy and sell.
                Integer buyRef = auto ? R.string.a2_ : R.string.a3c;
                Integer sellRef = auto ? R.string.a3p : R.string.a3d;

                Integer buyCount1 = buyCount;
                if (!(buyPointsLabel.getTag() !=null &&
                        buyPointsLabel.getTag().equals(buyCount1))) {
                    buyPointsLabel.setTag(buyCount1);
                    // A negative count is shown as "---"; otherwise the formatted count is placed
                    // into priceFormat, and the Integer tag skips repeat writes.
                    buyPointsLabel.setText(String.format(priceFormat, buyCount < 0 ? "---" :
                            HalfUpFormatter.formatInt(buyCount)));
                }

                Integer sellCount1 = sellCount;
                if (!(sellPointsLabel.getTag() !=null &&
                        sellPointsLabel.getTag().equals(sellCount1))) {
                    sellPointsLabel.setTag(sellCount1);
                    sellPointsLabel.setText(String.format(priceFormat, sellCount < 0 ? "---" :
                            HalfUpFormatter.formatInt(sellCount)));
                }
                int intRes = buyRef;
                // The resource id serves both as the change key and as the text to set.
                ViewUtils.setTextIfChanged(buyTotalLabel, buyRef,
                        intRes);

                int intRes1 = sellRef;
                ViewUtils.setTextIfChanged(sellTotalLabel, sellRef,
                        intRes1);

            }
        }
    }

    /**
     * Clears the price and trail values and the errors on the six price, trail and lot inputs; the
     * lot value and the two close amount inputs are left as they are.
     */
    public final void clearInputs(){
        triggerPriceInput.setValue(null);
        closeTpPriceInput.setValue(null);
        trailInput.setValue(null);
        orderPriceInput.setValue(null);
        tpPriceInput.setValue(null);


        lotInput.showError(null);
        trailInput.showError(null);
        triggerPriceInput.showError(null);
        closeTpPriceInput.showError(null);
        tpPriceInput.showError(null);
        orderPriceInput.showError(null);
    }

    /**
     * Resets both close amount inputs, then rescales and optionally prefills them for the current
     * unit. POINT uses a fixed step of 1.0 (scale 1), and every other unit uses the contract price
     * as the step.
     */
    public final void updateVolumeLimits(){
        final BigDecimal step = BigDecimal.ONE.setScale(1, RoundingMode.HALF_UP);
        OrderModel item = tradeInfo;
        Position mainPosition = item.getContract();

        closeAmountInput.showError(null);
        slAmountInput.showError(null);

        closeAmountInput.setValue(null);
        slAmountInput.setValue(null);

        final BigDecimal price = unitType != StopType2.POINT ? mainPosition.price : step;
        
        if(!CopyUtils.equalsNullSafe(price, slAmountInput.step))
            OrderComparisons.applyPriceScale(slAmountInput, price);
        if(!CopyUtils.equalsNullSafe(price, closeAmountInput.step))
            OrderComparisons.applyPriceScale(closeAmountInput, price);
        // Prefill happens only when exits are enabled and the points are positive. VALUE stays
        // empty, POINT uses the count, and any other unit multiplies the count by the step: 20
        // points at a step of 0.01 gives 0.20.
        if(slTpEnabled && tpPoints > ZERO_VALUE){
            if(unitType ==StopType2.VALUE) closeAmountInput.setValue(null);
            else if(unitType ==StopType2.POINT)
                closeAmountInput.setValue(BigDecimal.valueOf(tpPoints));
            else
                closeAmountInput.setValue(OrderComparisons.multiplyOrNull(
                        BigDecimal.valueOf(tpPoints), closeAmountInput.step));
        }

        if(slTpEnabled && slPoints > ZERO_VALUE){
            if(unitType == StopType2.VALUE) slAmountInput.setValue(null);
            else if(unitType ==StopType2.POINT)
                slAmountInput.setValue(BigDecimal.valueOf(slPoints));
            else
                slAmountInput.setValue(OrderComparisons.multiplyOrNull(
                        BigDecimal.valueOf(slPoints), slAmountInput.step));
        }

        closeAmountInput.setHintResource(unitType.getTextFor(ExitType.TP));
        slAmountInput.setHintResource(unitType.getTextFor(ExitType.SL));
    }

    /**
     * The unit label is enabled only while exits are enabled, and its text is cached through the
     * tag like the other labels.
     */
    public final void updateUnitLabel() {
        boolean trailingOrUnsupported = stopType == OrderType.TRAIL;

        ViewUtils.setEnabledIfChanged(unitLabel, slTpEnabled);

        // A trailing order cannot keep the VALUE unit, so it is forced to POINT, and the amount
        // inputs are rescaled and refilled to match.
        if(trailingOrUnsupported && unitType == StopType2.VALUE) {
            unitType = StopType2.POINT;
            updateVolumeLimits();
        }

        StopType2 stopType2 = unitType;
        if (!(unitLabel.getTag() !=null &&
                CopyUtils.equalsNullSafe(unitLabel.getTag(), stopType2))) {
            unitLabel.setTag(stopType2);
            unitLabel.setText(NumberFormatter.enumLabel(unitType, "---"));
        }
    }

    /**
     * Always shows the message, and uses the shared flag so that only the first call in a
     * validation pass makes its input visible.
     */
    public final void applyFieldValue(NumberInputView view, String error, AtomicBoolean firstHit) {
        view.showError(error);

        if (firstHit.compareAndSet(false, true))
            ViewUtils.setVisibilityIfChanged(view, VISIBLE);
    }



    /**
     * Visibility follows the mode fields. In close mode without trailing, the exit container and
     * both exit price inputs show, while the trigger and order price inputs, the stop-loss
     * container, the unit label and the hint are hidden. Trailing shows only the trail input among
     * the price inputs.
     */
    public final void updateVisibility(){
        final boolean tpMode = positionMode == OffsetFlag.CLOSE;

        final boolean trailMode = stopType == OrderType.TRAIL;

        ViewUtils.setVisibilityAll(tpMode ? VISIBLE : GONE, tpContainer);
        ViewUtils.setVisibilityAll(tpMode ? GONE : VISIBLE, hintLabel);

        //no quote && no position
        boolean quiteAndPositionAreNullThenVisible =
                orderState.orderItem ==null && orderState.order ==null;

        ViewUtils.setVisibilityAll(quiteAndPositionAreNullThenVisible ? VISIBLE : GONE, tpSlGroup);

        ViewUtils.setVisibilityAll(slTpEnabled ? VISIBLE : GONE,
                slAmountInput, closeAmountInput);
        //close mode hides exit sl field
        ViewUtils.setVisibilityAll(tpMode ? GONE : VISIBLE,
                slContainer, unitLabel);

        //if quote / position then show
        ViewUtils.setVisibilityAll(orderState.orderItem !=null || orderState.order !=null ?
                VISIBLE : GONE, actionButton, cancelButton);

        if(trailMode) {
            ViewUtils.setVisibilityAll(VISIBLE, trailInput);
            ViewUtils.setVisibilityAll(GONE, closeTpPriceInput, tpPriceInput, triggerPriceInput, orderPriceInput);
        } else {
            ViewUtils.setVisibilityAll(GONE, trailInput);
            ViewUtils.setVisibilityAll(tpMode ? GONE : VISIBLE,
                    triggerPriceInput, orderPriceInput);
            ViewUtils.setVisibilityAll(tpMode ? VISIBLE : GONE, closeTpPriceInput, tpPriceInput);
        }

    }

    /**
     * Returns null on any failed check. The handler is passed to every validator, and the lot is
     * validated first because it is checked in every mode.
     */
    public final OrderRequest buildOrder(Direction side) {
        OrderRequest fix = null;
        HideHandler eFix = new HideHandler(this, 1);
        boolean tpMode = positionMode == OffsetFlag.CLOSE;
        //validate common attributes
        if(TradeUtils.validateAmount(lotInput, eFix)) {
            Position selectedItem = tradeInfo.getContract();

            boolean trailingMode = stopType == OrderType.TRAIL;

            //trail needs offset
            if (trailingMode) {
                // A trailing order validates only its trail offset and skips the price checks.
                if(!TradeUtils.validatePrice(null, trailInput, selectedItem, eFix)) return null;
            }
            else {
                if (tpMode) {
                    boolean first = TradeUtils.validatePrice(null, closeTpPriceInput,
                            selectedItem, eFix);
                    boolean second = TradeUtils.validatePrice(null, tpPriceInput,
                            selectedItem, eFix);

                    BigDecimal x = closeTpPriceInput.value;
                    BigDecimal y = tpPriceInput.value;

                    // In close mode at least one exit price is required. When both are given, BUY
                    // needs the tp below the sl and SELL needs the tp above it: BUY with tp 98 and
                    // sl 102 passes, while tp 102 and sl 98 fails.
                    if (!first && !second) {
                        TradeUtils.applyToView(closeTpPriceInput, eFix);
                        return null;
                    } else if (first && second) {
                        //set tp and sl
                        if(side == Direction.BUY) {
                            if (x.compareTo(y) >= 0) {
                                closeTpPriceInput.showError(ResourceUtils.getString( R.string.nr));
                                tpPriceInput.showError(ResourceUtils.getString( R.string.nr));
                                TradeUtils.applyToView(closeTpPriceInput, eFix);
                                return null;
                            }
                        }
                        if(side == Direction.SELL) {
                            if (x.compareTo(y) <= 0) {
                                tpPriceInput.showError(ResourceUtils.getString( R.string.nr));
                                closeTpPriceInput.showError(ResourceUtils.getString( R.string.nr));
                                TradeUtils.applyToView(closeTpPriceInput, eFix);
                                return null;
                            }
                        }
                        closeTpPriceInput.showError(null);
                        closeTpPriceInput.clearFocus();
                        tpPriceInput.showError(null);
                        tpPriceInput.clearFocus();
                    } else {
                        closeTpPriceInput.showError(null);
                        closeTpPriceInput.clearFocus();
                        tpPriceInput.showError(null);
                        tpPriceInput.clearFocus();
                    }
                } else {
                    // Outside close mode the trigger price is always validated, and the order
                    // price is required only when there is no trigger condition.
                    if (!TradeUtils.validatePrice(null, triggerPriceInput, selectedItem, eFix))
                        return null;
                    //order price is required when no trigger condition is set
                    if (triggerType == null &&
                            !TradeUtils.validatePrice(null, orderPriceInput, selectedItem, eFix)) return null;

                    //validate the total order value
                    //close_sl and close_tp
                    if (unitType == StopType2.VALUE) {
                        // For the VALUE unit, the close amounts are checked against the resolved
                        // entry price and the opposite side, which is the side an exit trades on.
                        final BigDecimal price = resolvePrice(side);
                        if (!TradeUtils.validateOrder(closeAmountInput, slAmountInput,
                                price, selectedItem, side.opposite(), eFix)) return null;
                    }
                }
            }
            OrderRequest h = new OrderRequest();

            if(tpMode) {
                h.setTpPrice(closeTpPriceInput.value);
                h.setSlPrice(tpPriceInput.value);
            }
            else {
                // PRICE_GET puts the trigger into sl for BUY and tp for SELL, PRICE_LET does the
                // reverse, and TRAIL sets neither leg.
                if (priceMode == TrailingType.PRICE_GET) {
                    if (side == Direction.BUY) h.setSlPrice(triggerPriceInput.value);
                    if (side == Direction.SELL) h.setTpPrice(triggerPriceInput.value);
                } else if (priceMode == TrailingType.PRICE_LET) {
                    if (side == Direction.BUY) h.setTpPrice(triggerPriceInput.value);
                    if (side == Direction.SELL) h.setSlPrice(triggerPriceInput.value);
                }
                //we use the order price
                BigDecimal orderPrice = orderPriceInput.value;

                // An empty order price falls back to the exceed offset or the raw trigger, the
                // same order of choices used by resolvePrice.
                if(orderPrice == null) {
                    if(triggerType == ConditionType.EXCEED) orderPrice = computeExceedPrice(side);
                    else if(triggerType == ConditionType.TRIGGER) orderPrice = triggerPriceInput.value;
                }
                
                
                
                // The order price goes to the tp leg's price or the sl leg's price2, which
                // update() reads back when editing.
                if(h.getTpPrice() !=null) h.setOrderPrice(orderPrice);
                if(h.getSlPrice() !=null) h.setOrderPrice2(orderPrice);
            }
            h.setSide(side);
            h.setOrderType(stopType);
            h.setTrailOffset(trailInput.value);
            h.setExpireType(timeInForce);
            // The close unit is sent only when exits are enabled.
            h.setClosePxType(slTpEnabled ? unitType : null);

            h.setTradeType(positionMode);
            h.setCloseTpPx(closeAmountInput.value);
            h.setCloseSlPx(slAmountInput.value);
            h.setContractId(selectedItem.getId());
            // intValue drops any fractional part of the lot.
            h.setOrderLot(lotInput.value.intValue());
            // When editing, the existing order's status and id are copied so the request targets
            // that order.
            if(orderState.order !=null)
                h.setOrderStatus(orderState.order.getOrderStatus());
            if(orderState.order !=null) h.setOrderId(orderState.order.getId());
            fix = h;
        }
        return fix;
    }

    public final void resetLabels(LifecycleEvent e) {
        // Returns without changes when the exit price input is not bound.
        if(closeTpPriceInput ==null) return;
        // On REDRAW the tags are cleared so every tag-cached label writes its text again; the unit
        // label is refreshed only when the controller is ready, because it reads the mode state.
        if(e == LifecycleEvent.REDRAW) {
            ViewUtils.setTags(null, gtcRadio, dayRadio, slLabel, unitLabel, hintLabel);
            ViewUtils.setTags(null, buyTotalLabel, sellTotalLabel, buyPointsLabel, sellPointsLabel);
            if(host !=null && host.orderController !=null && host.orderController.isReady()) {
                updateUnitLabel();
            }
        }

        closeTpPriceInput.setHintResource(R.string.a3w);
        tpPriceInput.setHintResource(R.string.a3u);
        trailInput.setHintResource(R.string.a3y);
        orderPriceInput.setHintResource(R.string.a3h);
        lotInput.setHintResource(R.string.a41);
        triggerPriceInput.setHintResource(R.string.a40);

        ViewUtils.setTextResource(tpLabel, R.string.a3z);
        ViewUtils.setTextResource(slLabel, R.string.a2p);
        closeAmountInput.setHintResource(R.string.a2q);
        slAmountInput.setHintResource(R.string.a2m);

        // Reloaded on each call so the holdings labels pick up the current resources.
        priceFormat = getResources().getString(R.string.a3i);

        TimeInForce timeInForce = TimeInForce.GTC;
        // The radio texts are tag-cached like the other labels; after a REDRAW clears the tags
        // they are written again.
        if (!(gtcRadio.getTag() !=null &&
                CopyUtils.equalsNullSafe(gtcRadio.getTag(), timeInForce))) {
            gtcRadio.setTag(timeInForce);
            gtcRadio.setText(NumberFormatter.enumLabel(TimeInForce.GTC, "---"));
        }
        TimeInForce timeInForce1 = TimeInForce.DAY;
        if (!(dayRadio.getTag() !=null &&
                CopyUtils.equalsNullSafe(dayRadio.getTag(), timeInForce1))) {
            dayRadio.setTag(timeInForce1);
            dayRadio.setText(NumberFormatter.enumLabel(TimeInForce.DAY, "---"));
        }
    }








}
