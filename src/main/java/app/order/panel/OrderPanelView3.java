/*
 * Builds and drives an order-entry panel: it finds its child views once, then on each lifecycle
 * event copies state from an existing order, a selected position item or the configured defaults
 * into its fields and refreshes inputs, visibility and price and lot labels from them. onEvent is
 * the entry point. It stores orderModel and viewState from a ready TradingScreen, and
 * updateLabels, updateOffsets, updateVisibility and buildOrder all read those two fields, so
 * onEvent must have run with a ready screen before them. Most labels keep their last shown value
 * in the view tag and are rewritten only when it differs. resetViews with REDRAW clears those tags
 * so the next pass rewrites every label. buildOrder validates the inputs and turns them into an
 * OrderRequest, or returns null.
 */
package app.order.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.reply.EvaluationResponse;
import app.order2.OrderSettings;
import app.order2.Position;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.model6.ItemGroup;
import trading.order.OrderComparisons;
import app.marketdata.ReferenceData;
import app.market.DepthUpdate;
import app.market.QuoteSnapshot;
import app.order.ColorScheme;
import app.order.ConditionType;
import app.order.Direction;
import app.order.ExitType;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.StopType2;
import app.order.TimeInForce;
import app.order.ui.NumberInputView;
import app.res.ResourceUtils;
import app.selector.SelectorView;
import app.state.LifecycleEvent;
import app.trader.order.TradeUtils;
import app.trading.OrderModel;
import app.trading.TradeViewUpdater;
import app.trading.TradingScreen;
import trading.event.StatementResponse;
import trading.event.DepthResponse;
import trading.event.AccountResponse;
import app.trading.model.AccountSnapshot;
import app.trading.model.Order;
import app.trading.model.OrderRequest;
import app.trading.ui.OrderItem;
import app.ui.dialog.TaskDispatcher;
import app.ui.util.ViewUtils;
import k0.thread.ArrayUtils;
import k0.thread.NumberUtils;
import k0.thread.CopyUtils;

/**
 * Besides its views, the panel holds the order being edited as plain mutable fields, which the
 * reset branch of onEvent fills and the click and input helpers read back.
 */
public class OrderPanelView3 extends ConstraintLayout {
    public final TextView headerLabel;
    public final SwitchButton bracketSwitch;
    /**
     * Shared by every price label so each price is written at the contract's own scale through
     * formatScaled.
     */
    public final HalfUpFormatter priceFormatter = new HalfUpFormatter();
    public final NumberInputView priceInput;
    public final NumberInputView lotInput;
    public final NumberInputView tpInput;
    public final NumberInputView slInput;
    public final Animation shakeAnimation;
    public final Button submitButton;
    public final View sellTint;
    public final View buyTint;
    public final View buyIndicator;
    public final View sellIndicator;
    public final View tpRow;
    public final View slRow;
    public final TextView tpCountLabel;
    public final TextView slCountLabel;
    public final TextView priceLabel;
    public final TextView lotLabel;
    public final TextView buyLimitLabel;
    public final TextView sellLimitLabel;
    public final FrameLayout protectionFrame;
    public final TextView tpLabel;
    public final TextView offsetLabel;
    public final TextView buyQtyLabel;
    public final TextView sellQtyLabel;
    public final TextView slOrderLabel;
    public final Button sideButton;
    public final TextView positionCount;
    public final TextView buyPriceLabel;
    public final TextView sellPriceLabel;
    public final TextView sellPriceHint;
    public final TextView limitHintLabel;
    public final TextView slHintLabel;
    public final TextView tpHintLabel;
    public final TextView marketPriceLabel;
    public final TextView buyPositionLabel;
    public final TextView sellPositionLabel;
    public final TextView summaryLabel;
    public final ConstraintLayout closeOptionsPanel;
    /**
     * Gives access to the TradingScreen. While it is null, onEvent and updateLabels return before
     * touching any view.
     */
    public OrderTypeSelector session;
    /**
     * Position detail id taken from the edited order or the selected item. buildOrder sends it
     * only for CLOSE orders or edits.
     */
    public Long orderId;
    /**
     * Replaced from the screen's controller entry on every onEvent that passes its guards, and
     * never cleared, so it may refer to an earlier screen state between events.
     */
    public OrderModel orderModel;
    /**
     * Set from the order when editing. The item and default branches of the reset set it to null.
     */
    public Direction orderSide = Direction.BUY;
    /**
     * AUTO and OPEN keep the lot unbounded above. Any other mode makes the reset compute a maximum
     * lot from the closable position.
     */
    public OffsetFlag executionMode = OffsetFlag.OPEN;
    /**
     * Controls whether TP and SL inputs are shown and get default offsets, and whether buildOrder
     * sends a close price type.
     */
    public boolean bracketEnabled = false;
    /**
     * With MARKETS and no typed price the order has no price, and the labels show the type name
     * instead of a number.
     */
    public ConditionType instrumentType = ConditionType.MARKETS;
    public TimeInForce timeInForce = TimeInForce.DAY;
    /**
     * maxQty holds the take-profit default (config getTpValue) and minQty the stop-loss default
     * (getSlValue) for the contract. updateOffsets writes them into the TP and SL inputs only when
     * they are above zero.
     */
    public int maxQty;
    public int minQty;
    /**
     * Unit of the TP and SL offsets. It picks their step, their defaults and whether buildOrder
     * runs the value-based TP and SL check.
     */
    public StopType2 offsetUnit = StopType2.POINT;
    /**
     * Lot written into the lot input at the end of each reset.
     */
    public int quantity;
    /**
     * The model's OrderSpec. Its order and orderItem choose the branch, and its valid and
     * reduceOnly flags are consumed by the reset.
     */
    public OrderSpec viewState;
    /**
     * Format strings for count labels. They are loaded here and reloaded by every resetViews call.
     */
    public String valueFormat;
    public String pointFormat;
    public static final int DEFAULT_FLAGS = 0;
    public final ConstraintLayout quickTradePanel;
    public final SelectorView timeInForcePicker;
    public final View sideSelector;

    /**
     * Inflates the layout into this view and binds every field before resetViews runs, because
     * resetViews dereferences those fields.
     */
    public OrderPanelView3(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        inflate(getContext(), R.layout.dv, this);
        quickTradePanel = findViewById(R.id.z4);
        headerLabel = findViewById(R.id.ka);
        bracketSwitch = findViewById(R.id.kb);
        closeOptionsPanel = findViewById(R.id.z5);
        submitButton = findViewById(R.id.z3);
        sideButton = findViewById(R.id.ze);
        sideSelector = findViewById(R.id.z6);
        buyIndicator = findViewById(R.id.zh);
        protectionFrame = findViewById(R.id.yl);
        summaryLabel = findViewById(R.id.zg);
        sellIndicator = findViewById(R.id.zn);
        tpRow = findViewById(R.id.z7);
        slInput = findViewById(R.id.ym);
        tpInput = findViewById(R.id.yn);
        limitHintLabel = findViewById(R.id.zd);
        buyTint = findViewById(R.id.zi);
        priceInput = findViewById(R.id.zt);
        tpLabel = findViewById(R.id.zl);
        slRow = findViewById(R.id.za);
        positionCount = findViewById(R.id.z_);
        sellTint = findViewById(R.id.zo);
        lotInput = findViewById(R.id.zu);
        slHintLabel = findViewById(R.id.zr);
        buyQtyLabel = findViewById(R.id.zj);
        priceLabel = findViewById(R.id.z9);
        buyPriceLabel = findViewById(R.id.zx);
        marketPriceLabel = findViewById(R.id.zf);
        tpHintLabel = findViewById(R.id.zm);
        sellPriceLabel = findViewById(R.id.a00);
        lotLabel = findViewById(R.id.zc);
        sellQtyLabel = findViewById(R.id.zp);
        tpCountLabel = findViewById(R.id.z8);
        slOrderLabel = findViewById(R.id.zs);
        sellPriceHint = findViewById(R.id.zy);
        buyPositionLabel = findViewById(R.id.zk);
        slCountLabel = findViewById(R.id.zb);
        timeInForcePicker = findViewById(R.id.zv);
        sellPositionLabel = findViewById(R.id.zq);
        buyLimitLabel = findViewById(R.id.a01);
        offsetLabel = findViewById(R.id.zw);
        sellLimitLabel = findViewById(R.id.zz);

        OrderComparisons.resetShortcut(lotInput);
        // Runs with a null state, so no tags are cleared. It only sets hints, fixed texts and the
        // format strings.
        resetViews(null);
        getContext();
        this.valueFormat = getResources().getString(R.string.a3i);
        this.pointFormat = getResources().getString(R.string.a3j);
        this.shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.h);
        // The price, TP and SL inputs each get helper objects bound to this panel. What those
        // helpers compute is defined in their own classes.
        final NumberInputView input = this.priceInput;
        input.listener = new OrderEventListener(this);
        input.calculator = new PriceFallback(this);
        tpInput.calculator = new LimitPriceOperator(this);
        slInput.calculator = new AltLimitPriceOperator(this);
    }

    /**
     * Returns the typed price when there is one. With no typed price, MARKETS gives null, which
     * buildOrder treats as a market order. Any other type asks the model. For example, an empty
     * input with type RIVAL and side BUY returns orderModel.getPrice(BUY, RIVAL).
     */
    public final BigDecimal resolvePrice(Direction direction) {
        final BigDecimal price = priceInput.value;
        if (price != null) return price;
        ConditionType type = instrumentType;
        return type == ConditionType.MARKETS ? null : orderModel.getPrice(direction, type);
    }

    /**
     * REDRAW clears cached tags first and then falls through, so it also refreshes labels. Every
     * later step needs child views, a session and a ready screen, and it returns early without
     * one. When the spec is not ready the panel is hidden and nothing else runs.
     */
    public final void onEvent(LifecycleEvent state, Object... args) {
        if (state == LifecycleEvent.REDRAW) {
            resetViews(state);
        }
        if (getChildCount() == 0) {
            return;
        }
        OrderTypeSelector session = this.session;
        if (session == null) {
            return;
        }
        TradingScreen screen = session.orderController;
        if (screen == null || !screen.isReady()) {
            return;
        }
        // The cast assumes the screen's controller entry is an OrderModel; any other type throws
        // ClassCastException here.
        this.orderModel = (OrderModel) screen.controller.entry;
        this.viewState = this.orderModel.orderSpec;
        setVisibility(viewState.isReady() ? VISIBLE : GONE);

        if (!viewState.isReady()) {
            return;
        }

        // For VALIDATE, args[0] must be an EvaluationResponse. Each known field key is removed from the
        // error map as it is handled. The shared flag makes only the first failing input, in the
        // order lot, price, TP, SL, become visible, while every failing input gets its error text.
        if (state == LifecycleEvent.VALIDATE && !ArrayUtils.isNullOrEmpty(args)) {
            AtomicBoolean validationFlag = new AtomicBoolean();

            // Keys other than the four handled below stay in the map, because only these are
            // removed.
            final Map<String, String> errors = ((EvaluationResponse) args[0]).getErrors();
            String error = errors.remove("order_lot");
            if (error != null) {
                applyInput(lotInput, TradeUtils.translateEnum(new String[0], error), validationFlag);
            }
            error = errors.remove("order_price");
            if (error != null) {
                applyInput(priceInput, TradeUtils.translateEnum(new String[0], error), validationFlag);
            }
            error = errors.remove("close_tp_amount");
            if (error != null) {
                applyInput(tpInput, TradeUtils.translateEnum(new String[0], error), validationFlag);
            }
            error = errors.remove("close_sl_amount");
            if (error != null) applyInput(slInput, TradeUtils.translateEnum(new String[0], error), validationFlag);
        }

        // CREATE and RESTART always refill the panel. REFRESH refills it only while
        // viewState.valid is set, and the reset clears that flag further down, so a second REFRESH
        // does nothing until something sets it again.
        boolean needsReset = (state == LifecycleEvent.CREATE ||
                state == LifecycleEvent.RESTART ||
                (state == LifecycleEvent.REFRESH && viewState.valid));
        if (needsReset) {
            /************** item filling ********************/
            Order storedOrder = viewState.order;
            // The contract price read here is used as the price input's step further down.
            BigDecimal oldStep = orderModel.getContract().price;
            OrderItem item = viewState.orderItem;
            Order order = viewState.order;
            Position contract = orderModel.getContract();
            OrderSettings config = orderModel.itemGroup.batch;
            // update model
            if (order != null) {
                BigDecimal slVal = order.getCloseSlPx();
                BigDecimal tpVal = order.getCloseTpPx();
                StopType2 pxType = order.getClosePxType();
                orderId = order.getPositionDetailId();
                // The order's own close price type wins, and the configured TP/SL type is used
                // only when the order has none.
                offsetUnit = pxType == null ? config.getCloseTypeTpSl() : pxType;
                bracketEnabled = (slVal != null && slVal.signum() != 0) || (tpVal != null && tpVal.signum() != 0);
                orderSide = order.getSide();
                executionMode = order.getTradeType();
                timeInForce = order.getExpireType();
                quantity = order.getOrderLot();
                // A configured MARKETS price type becomes RIVAL when editing, so an edited order
                // always resolves to a price.
                instrumentType = config.getPriceType() == ConditionType.MARKETS ? ConditionType.RIVAL : config.getPriceType();
                maxQty = config.getTpValue(contract.getInstrumentId());
                minQty = config.getSlValue(contract.getInstrumentId());
            } else if (item != null) {
                timeInForce = TimeInForce.DAY;
                orderSide = null;
                quantity = item.remainingQty();
                orderId = item.orderId;
                bracketEnabled = false;
                offsetUnit = config.getCloseTypeTpSl();
                instrumentType = config.getPriceType();
                // The mode is AUTO only when the spec says AUTO. Everything else opens.
                executionMode = viewState.offsetFlag == OffsetFlag.AUTO ? OffsetFlag.AUTO : OffsetFlag.OPEN;
                maxQty = config.getTpValue(contract.getInstrumentId());
                minQty = config.getSlValue(contract.getInstrumentId());
            } else {
                orderId = null;
                bracketEnabled = config.isCloseTpSl();
                offsetUnit = config.getCloseTypeTpSl();
                instrumentType = config.getPriceType();
                timeInForce = TimeInForce.DAY;
                orderSide = null;
                quantity = config.getLotValue(contract.getInstrumentId());
                executionMode = viewState.offsetFlag == OffsetFlag.AUTO ? OffsetFlag.AUTO : OffsetFlag.OPEN;
                maxQty = config.getTpValue(contract.getInstrumentId());
                minQty = config.getSlValue(contract.getInstrumentId());
            }
            /************** View filling ********************/
            // update view
            if (viewState != null) {
                // Lot bounds are first reset to a minimum of 1 with no maximum, and the
                // mode-specific bounds below then replace them.
                OrderComparisons.setQuantityAndTarget(lotInput, BigDecimal.ONE, null);
                ItemGroup holder = orderModel.itemGroup;
                Order orderSnapshot = viewState.order;
                OrderSettings snapshot = holder.batch;
                ColorScheme cols = holder.summary.getColorMode();
                int buyColor = cols.getBackgroundRes(Direction.BUY);
                int sellColor = cols.getBackgroundRes(Direction.SELL);

                // Must run after the fields above are set, because it reads offsetUnit,
                // bracketEnabled, maxQty and minQty to clear and refill the TP and SL inputs.
                this.updateOffsets();

                this.buyIndicator.setBackgroundResource(buyColor);
                this.buyTint.setBackgroundResource(buyColor);
                this.sellIndicator.setBackgroundResource(sellColor);
                this.sellTint.setBackgroundResource(sellColor);
                this.sideButton.setBackgroundResource(cols.getBackgroundRes(orderSide));

                // An edited order shows a fixed string. Otherwise the summary joins the mode label
                // and the side label, and either is "---" when null.
                String summary;
                if (orderSnapshot != null) {
                    summary = ResourceUtils.getString(R.string.a3b);
                } else {
                    summary = NumberFormatter.enumLabel(executionMode, "---") + NumberFormatter.enumLabel(orderSide, "---");
                }
                // Tag caching: the text is written only when the new summary differs from the one
                // stored in the tag.
                Object summaryTag = summaryLabel.getTag();
                if (summaryTag == null || !CopyUtils.equalsNullSafe(summaryTag, summary)) {
                    summaryLabel.setTag(summary);
                    summaryLabel.setText(summary);
                }

                ViewUtils.setTextResource(submitButton, R.string.a28);

                tpInput.setHintResource(offsetUnit.getTextFor(ExitType.TP));
                slInput.setHintResource(offsetUnit.getTextFor(ExitType.SL));
                OffsetFlag mode = executionMode;
                // Close modes only. The maximum lot is the smallest of the closable net lot, the
                // item's remaining lot and the detail's lot, plus the edited order's own lot.
                if (mode != OffsetFlag.AUTO && mode != OffsetFlag.OPEN) {
                    OrderItem closingItem = viewState.orderItem;
                    OrderModel m = orderModel;
                    Direction oppositeToSide = orderSide;
                    int netLot;
                    if (m == null) {
                        netLot = 0;
                    } else {
                        // A throwaway OrderItem gathers the account's open positions on the side
                        // opposite orderSide for this contract. Its remainingQty then gives the
                        // closable net lot.
                        Position contract1 = m.getContract();
                        Direction contractLock = oppositeToSide.opposite();
                        OrderItem item1 = new OrderItem(0);
                        item1.direction = contractLock;
                        item1.position = contract1;
                        AccountSnapshot snapshot1 = m.riskGroup.getRisk();
                        if (snapshot1 != null) {
                            BigDecimal contractPrice = m.getLastPrice(contract1.getId());
                            item1.triggerPrice = contractPrice;
                            for (Object symbol : snapshot1.getPositions().values()) {
                                app.trading.model.Position candi = (app.trading.model.Position) symbol;
                                if (candi.getContractId() == contract1.getId() && candi.getSide() == contractLock) {
                                    // Each matching position adds its unclosed lots, open minus
                                    // closed. Its open price times notional (step × lots) is
                                    // summed into stopPrice and its profit times notional into
                                    // fee.
                                    int max = candi.getOpenLot() - candi.getClosedLot();
                                    BigDecimal lockPrice = candi.getOpenPrice();
                                    item1.totalQty += max;
                                    BigDecimal qty = OrderComparisons.multiplyOrNull(contract1.priceStep, BigDecimal.valueOf(max));
                                    // Profit is last minus open for BUY holdings and open minus
                                    // last for SELL holdings. It is null when there is no last
                                    // price.
                                    BigDecimal profit = contractPrice == null ? null :
                                            contractLock == Direction.BUY ? NumberUtils.subtractNullable(contractPrice, lockPrice) : NumberUtils.subtractNullable(lockPrice, contractPrice);
                                    item1.stopPrice = NumberUtils.addNullable(item1.stopPrice, OrderComparisons.multiplyOrNull(lockPrice, qty));
                                    item1.fee = NumberUtils.addNullable(item1.fee, OrderComparisons.multiplyOrNull(profit, qty));
                                }
                            }
                            // The pending lot on that side goes into filledQty before remainingQty
                            // is read.
                            item1.filledQty = m.getPendingLot(contract1.getId(), contractLock);
                            // Turns the summed price×notional into a notional-weighted average
                            // open price. For example, 3 lots at 10 and 2 at 12 with step s give
                            // (30s+24s)/(5s) = 10.8, rounded HALF_UP to the contract scale. The
                            // zero check skips the division when no lots matched.
                            BigDecimal denominator = OrderComparisons.multiplyOrNull(contract1.priceStep, BigDecimal.valueOf(item1.totalQty));
                            if (!NumberUtils.isZero(denominator)) {
                                item1.stopPrice = item1.stopPrice.divide(denominator, contract1.scale, RoundingMode.HALF_UP);
                            }
                        }
                        netLot = item1.remainingQty();
                    }

                    // When editing, the order's own lot is added back to the maximum. For example,
                    // netLot 5, item remaining 3, no detail id and an order lot of 2 give min(5,
                    // 3) + 2 = 5.
                    int reduce = orderSnapshot == null ? 0 : orderSnapshot.getOrderLot();
                    long referenceId;
                    if (orderSnapshot == null) {
                        referenceId = 0L;
                    } else {
                        referenceId = orderSnapshot.getPositionDetailId();
                    }
                    BigDecimal maxValue = BigDecimal.valueOf(Math.min(netLot, Math.min(closingItem == null ?
                            Integer.MAX_VALUE : closingItem.remainingQty(), referenceId != 0L ? orderModel.getDetailLot(referenceId)
                            : Integer.MAX_VALUE)) + reduce);
                    // The minimum is 1 capped at the maximum, so a maximum of 0 makes the lot
                    // range 0 to 0.
                    BigDecimal minValue = BigDecimal.ONE;
                    if (minValue == null && maxValue == null) {
                        minValue = null;
                    } else if (maxValue != null) {
                        if (minValue == null) {
                            minValue = maxValue;
                        } else {
                            minValue = minValue.min(maxValue);
                        }
                    }
                    OrderComparisons.setQuantityAndTarget(lotInput, minValue, maxValue);
                } else {
                    // Opening and AUTO modes allow any lot from 1 upward.
                    OrderComparisons.setQuantityAndTarget(lotInput, BigDecimal.ONE, null);
                }

                this.bracketSwitch.setChecked(bracketEnabled);
            }
            // The price step is reapplied only when the contract price differs from the input's
            // current step.
            if (!CopyUtils.equalsNullSafe(oldStep, priceInput.step)) {
                OrderComparisons.applyPriceScale(priceInput, oldStep);
            }
            SelectorView v = this.timeInForcePicker;
            v.bindModel(viewState.buildChoices(timeInForce));
            // Clearing valid makes this reset run once per REFRESH that sets it.
            viewState.valid = false;
            // Needs executionMode, bracketEnabled and instrumentType already updated above,
            // because it reads them to pick visibilities.
            this.updateVisibility();
            if (TimeInForce.DAY != timeInForce) {
                timeInForce = TimeInForce.DAY;
                this.timeInForcePicker.bindModel(viewState.buildChoices(timeInForce));
            }
            // Expiry can be changed only for a new order. It is disabled while editing.
            ViewUtils.setEnabledIfChanged(timeInForcePicker, viewState.order == null);
            // reduceOnly is a one-shot flag: the panel shakes once and the flag is cleared, so
            // later resets do not repeat it.
            if (viewState.reduceOnly) {
                startAnimation(this.shakeAnimation);
                viewState.reduceOnly = false;
            }
            updateOffsetLabel();
            offsetLabel.setOnClickListener(new ViewUtils.DebouncedClickListener(100L, new TaskDispatcher(this, 7)));
            // re-applying stored values
            if (storedOrder != null) {
                priceInput.setValue(storedOrder.getOrderPrice());
                tpInput.setValue(storedOrder.getCloseTpPx());
                slInput.setValue(storedOrder.getCloseSlPx());
            } else {
                priceInput.setValue(null);
                timeInForcePicker.listener = new OrderEventListener(this);
            }
            lotInput.setValue(BigDecimal.valueOf(quantity));
            // The price input is told LIMIT when editing and MARKET for a new order.
            priceInput.orderType = storedOrder != null ? OrderType.LIMIT : OrderType.MARKET;

            // Listeners are rebuilt on every reset so each handler is bound to the current screen.
            // All clicks go through DebouncedClickListener.
            this.bracketSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
            TradingScreen fragment = screen;
            submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new TradeViewUpdater(fragment, 2)));
            sideButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new TradeClickHandler(this, fragment, 2)));
            buyIndicator.setOnClickListener(new ViewUtils.DebouncedClickListener(new RowClickAction(1, this, fragment)));
            sellIndicator.setOnClickListener(new ViewUtils.DebouncedClickListener(new PositionActionHandler(this, fragment, 1)));
            tpRow.setOnClickListener(new ViewUtils.DebouncedClickListener(new PositionActionHandler(this, fragment, 0)));
            slRow.setOnClickListener(new ViewUtils.DebouncedClickListener(new SellActionHandler(this, fragment, 0)));
            buyTint.setOnClickListener(new ViewUtils.DebouncedClickListener(new TradeClickHandler(this, fragment, 0)));
            sellTint.setOnClickListener(new ViewUtils.DebouncedClickListener(new SellActionHandler(this, fragment, 1)));
            sideSelector.setOnClickListener(new ViewUtils.DebouncedClickListener(new TradeClickHandler(this, fragment, 1)));
        }
        // Runs for every event that got past the guards, whether or not a reset happened.
        updateLabels(state, args);
    }


    /**
     * Refreshes price and lot labels in one of three layouts: an edited order, the quick-trade
     * layout (three buttons, not AUTO, no bracket) or the standard layout. For EVENT, args[0] must
     * exist, and only market-data and account responses cause a refresh.
     */
    public final void updateLabels(LifecycleEvent state, Object... args) {
        OrderTypeSelector session = this.session;
        if (session == null || orderModel == null) return;
        TradingScreen fragment = session.orderController;
        if (fragment == null || !fragment.isReady()) return;
        if (state == LifecycleEvent.EVENT) {
            Object event = args[0];
            if (!(event instanceof DepthUpdate || event instanceof QuoteSnapshot
                    || event instanceof DepthResponse || event instanceof ReferenceData
                    || event instanceof AccountResponse || event instanceof StatementResponse)) {
                return;
            }
        }
        // prices
        int typeLabel = instrumentType.getText();
        NumberInputView input = priceInput;
        // The price hint follows the current price type.
        input.setHintResource(typeLabel);
        Order positionState = viewState.order;
        HalfUpFormatter scheme = priceFormatter;

        // Editing only needs the market price label: the typed price, or the model's price for the
        // order's side and type, written at the contract scale.
        if (positionState != null) {
            BigDecimal displayPrice = input.value;
            int decimals = orderModel.getContract().scale;
            if (displayPrice == null) {
                displayPrice = orderModel.getPrice(orderSide, instrumentType);
            }
            Object tag = marketPriceLabel.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, displayPrice)) {
                marketPriceLabel.setTag(displayPrice);
                marketPriceLabel.setText(scheme.formatScaled(displayPrice, decimals));
            }
            return;
        }

        // Quick-trade applies only when the mode is not AUTO, the configuration enables three
        // buttons and the bracket is off.
        boolean isManual = executionMode == OffsetFlag.AUTO;
        boolean isTypeConfigured = orderModel.itemGroup.batch.isThreeButtons();
        if (!isManual && isTypeConfigured && !bracketEnabled) {
            BigDecimal priceLimit = input.value;
            OrderItem item = viewState.orderItem;
            Direction itemSide;
            if (item == null) {
                itemSide = null;
            } else {
                itemSide = item.direction;
            }
            int decimals = orderModel.getContract().scale;
            Object tag;
            // With a typed price, all three price labels show that price, and the buy and sell
            // maximum lots are computed at it.
            if (priceLimit != null) {
                int canBuy = orderModel.getMaxLot(Direction.BUY, priceLimit);
                int canSell = orderModel.getMaxLot(Direction.SELL, priceLimit);
                tag = sellPriceHint.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, priceLimit)) {
                    sellPriceHint.setTag(priceLimit);
                    sellPriceHint.setText(scheme.formatScaled(priceLimit, decimals));
                }
                tag = buyLimitLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, priceLimit)) {
                    buyLimitLabel.setTag(priceLimit);
                    buyLimitLabel.setText(scheme.formatScaled(priceLimit, decimals));
                }
                tag = sellLimitLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, priceLimit)) {
                    sellLimitLabel.setTag(priceLimit);
                    sellLimitLabel.setText(scheme.formatScaled(priceLimit, decimals));
                }
                Integer buyTag = canBuy;
                tag = buyPositionLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, buyTag)) {
                    buyPositionLabel.setTag(buyTag);
                    // A negative lot count is shown as "---". For example, canBuy -1 prints the
                    // pointFormat with "---".
                    buyPositionLabel.setText(String.format(this.pointFormat, canBuy < 0 ? "---" : HalfUpFormatter.formatInt(canBuy)));
                }
                Integer sellTag = canSell;
                tag = sellPositionLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, sellTag)) {
                    sellPositionLabel.setTag(sellTag);
                    sellPositionLabel.setText(String.format(this.pointFormat, canSell < 0 ? "---" : HalfUpFormatter.formatInt(canSell)));
                }
            } else {
                ConditionType type = instrumentType;
                // MARKETS with no typed price: the three price labels show the type name, and the
                // maximum lots are computed with a null price.
                if (type == ConditionType.MARKETS) {
                    int canBuy = orderModel.getMaxLot(Direction.BUY, null);
                    int canSell = orderModel.getMaxLot(Direction.SELL, null);
                    ConditionType typeTag = instrumentType;
                    tag = sellPriceHint.getTag();
                    if (tag == null || !CopyUtils.equalsNullSafe(tag, typeTag)) {
                        sellPriceHint.setTag(typeTag);
                        sellPriceHint.setText(NumberFormatter.enumLabel(instrumentType, "---"));
                    }
                    typeTag = instrumentType;
                    tag = buyLimitLabel.getTag();
                    if (tag == null || !CopyUtils.equalsNullSafe(tag, typeTag)) {
                        buyLimitLabel.setTag(typeTag);
                        buyLimitLabel.setText(NumberFormatter.enumLabel(instrumentType, "---"));
                    }
                    typeTag = instrumentType;
                    tag = sellLimitLabel.getTag();
                    if (tag == null || !CopyUtils.equalsNullSafe(tag, typeTag)) {
                        sellLimitLabel.setTag(typeTag);
                        sellLimitLabel.setText(NumberFormatter.enumLabel(instrumentType, "---"));
                    }
                    Integer buyTag = canBuy;
                    tag = buyPositionLabel.getTag();
                    if (tag == null || !CopyUtils.equalsNullSafe(tag, buyTag)) {
                        buyPositionLabel.setTag(buyTag);
                        buyPositionLabel.setText(String.format(this.pointFormat, canBuy < 0 ? "---" : HalfUpFormatter.formatInt(canBuy)));
                    }
                    Integer sellTag = canSell;
                    tag = sellPositionLabel.getTag();
                    if (tag == null || !CopyUtils.equalsNullSafe(tag, sellTag)) {
                        sellPositionLabel.setTag(sellTag);
                        sellPositionLabel.setText(String.format(this.pointFormat, canSell < 0 ? "---" : HalfUpFormatter.formatInt(canSell)));
                    }
                } else {
                    // Other types use the model's buy and sell prices. The third label takes the
                    // sell price unless the selected item's side is SELL, in which case it takes
                    // the buy price.
                    BigDecimal suggestedBuyPrice = orderModel.getPrice(Direction.BUY, type);
                    BigDecimal suggestedSellPrice = orderModel.getPrice(Direction.SELL, instrumentType);
                    int canBuy = orderModel.getMaxLot(Direction.BUY, suggestedBuyPrice);
                    int canSell = orderModel.getMaxLot(Direction.SELL, suggestedSellPrice);
                    BigDecimal suggestedOppositePrice;
                    if (itemSide != Direction.SELL) {
                        suggestedOppositePrice = suggestedSellPrice;
                    } else {
                        suggestedOppositePrice = suggestedBuyPrice;
                    }
                    tag = sellPriceHint.getTag();
                    if (tag == null || !CopyUtils.equalsNullSafe(tag, suggestedBuyPrice)) {
                        sellPriceHint.setTag(suggestedBuyPrice);
                        sellPriceHint.setText(scheme.formatScaled(suggestedBuyPrice, decimals));
                    }
                    tag = buyLimitLabel.getTag();
                    if (tag == null || !CopyUtils.equalsNullSafe(tag, suggestedSellPrice)) {
                        buyLimitLabel.setTag(suggestedSellPrice);
                        buyLimitLabel.setText(scheme.formatScaled(suggestedSellPrice, decimals));
                    }
                    tag = sellLimitLabel.getTag();
                    if (tag == null || !CopyUtils.equalsNullSafe(tag, suggestedOppositePrice)) {
                        sellLimitLabel.setTag(suggestedOppositePrice);
                        sellLimitLabel.setText(scheme.formatScaled(suggestedOppositePrice, decimals));
                    }
                    Integer buyTag = canBuy;
                    tag = buyPositionLabel.getTag();
                    if (tag == null || !CopyUtils.equalsNullSafe(tag, buyTag)) {
                        buyPositionLabel.setTag(buyTag);
                        buyPositionLabel.setText(String.format(this.pointFormat, canBuy < 0 ? "---" : HalfUpFormatter.formatInt(canBuy)));
                    }
                    Integer sellTag = canSell;
                    tag = sellPositionLabel.getTag();
                    if (tag == null || !CopyUtils.equalsNullSafe(tag, sellTag)) {
                        sellPositionLabel.setTag(sellTag);
                        sellPositionLabel.setText(String.format(this.pointFormat, canSell < 0 ? "---" : HalfUpFormatter.formatInt(canSell)));
                    }
                }
            }

            /** labels **/
            boolean hasBuy = orderModel.getHoldingLot(Direction.BUY) > 0;
            boolean hasSell = orderModel.getHoldingLot(Direction.SELL) > 0;
            boolean simpleOrder = orderModel.orderSpec.offsetFlag == OffsetFlag.AUTO;
            int lockOppositeLbl = R.string.a36;
            int accountOppositeLbl;
            if (hasBuy && !hasSell) {
                accountOppositeLbl = R.string.a34;
            } else if (hasSell && !hasBuy) {
                accountOppositeLbl = R.string.a36;
            } else {
                accountOppositeLbl = R.string.a32;
            }
            if (simpleOrder) {
                accountOppositeLbl = R.string.a2_;
            }
            Integer accountCloseLbl = accountOppositeLbl;
            // Short only picks one id, long only keeps the initial id, and both or neither pick
            // the third.
            if (hasSell && !hasBuy) {
                lockOppositeLbl = R.string.a3_;
            } else if (!hasBuy || hasSell) {
                lockOppositeLbl = R.string.a38;
            }
            if (simpleOrder) {
                lockOppositeLbl = R.string.a3p;
            }
            Integer lockCloseLbl = lockOppositeLbl;
            View selector = sideSelector;
            int orientationTag = R.string.a2z;
            int contractPosition;
            Integer orientation;
            // The side selector is tagged with the item's side, or with the model's default side
            // when there is no item. Its count is the closable lot of the opposite side, and it is
            // enabled only when that count is above zero. A null default side gives 0.
            if (itemSide != null) {
                contractPosition = orderModel.getClosableLot(itemSide.opposite(), item);
                orientation = itemSide != Direction.SELL ? R.string.a30 : orientationTag;
                selector.setTag(itemSide);
            } else {
                Direction dir = orderModel.getDefaultSide();
                selector.setTag(dir);
                contractPosition = dir == null ? 0 : orderModel.getClosableLot(dir.opposite(), null);
                if (dir == Direction.BUY) {
                    orientationTag = R.string.a30;
                } else if (dir != Direction.SELL) {
                    orientationTag = R.string.a2g;
                }
                orientation = orientationTag;
            }
            ViewUtils.setEnabledIfChanged(selector, contractPosition > 0);
            ViewUtils.setTextIfChanged(limitHintLabel, orientation, orientation);
            Integer positionTag = contractPosition;
            tag = positionCount.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, positionTag)) {
                positionCount.setTag(positionTag);
                positionCount.setText(String.format(this.pointFormat, contractPosition < 0 ? "---" : HalfUpFormatter.formatInt(contractPosition)));
            }
            ViewUtils.setTextIfChanged(tpHintLabel, accountCloseLbl, accountOppositeLbl);
            ViewUtils.setTextIfChanged(slOrderLabel, lockCloseLbl, lockOppositeLbl);
            return;
        }

        // Standard layout, used for AUTO, bracket orders or when three buttons are off. It has the
        // same price and lot logic as quick-trade but writes to the buy and sell price and
        // quantity labels.
        BigDecimal priceLimit = input.value;
        int decimals = orderModel.getContract().scale;
        Object tag;
        if (priceLimit != null) {
            int canBuy = orderModel.getMaxLot(Direction.BUY, priceLimit);
            int canSell = orderModel.getMaxLot(Direction.SELL, priceLimit);
            tag = buyPriceLabel.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, priceLimit)) {
                buyPriceLabel.setTag(priceLimit);
                buyPriceLabel.setText(scheme.formatScaled(priceLimit, decimals));
            }
            tag = sellPriceLabel.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, priceLimit)) {
                sellPriceLabel.setTag(priceLimit);
                sellPriceLabel.setText(scheme.formatScaled(priceLimit, decimals));
            }
            Integer buyTag = canBuy;
            tag = buyQtyLabel.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, buyTag)) {
                buyQtyLabel.setTag(buyTag);
                buyQtyLabel.setText(String.format(this.pointFormat, canBuy < 0 ? "---" : HalfUpFormatter.formatInt(canBuy)));
            }
            Integer sellTag = canSell;
            tag = sellQtyLabel.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, sellTag)) {
                sellQtyLabel.setTag(sellTag);
                sellQtyLabel.setText(String.format(this.pointFormat, canSell < 0 ? "---" : HalfUpFormatter.formatInt(canSell)));
            }
        } else {
            ConditionType type = instrumentType;
            if (type == ConditionType.MARKETS) {
                int canBuy = orderModel.getMaxLot(Direction.BUY, null);
                int canSell = orderModel.getMaxLot(Direction.SELL, null);
                ConditionType typeTag = instrumentType;
                tag = buyPriceLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, typeTag)) {
                    buyPriceLabel.setTag(typeTag);
                    buyPriceLabel.setText(NumberFormatter.enumLabel(instrumentType, "---"));
                }
                typeTag = instrumentType;
                tag = sellPriceLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, typeTag)) {
                    sellPriceLabel.setTag(typeTag);
                    sellPriceLabel.setText(NumberFormatter.enumLabel(instrumentType, "---"));
                }
                Integer buyTag = canBuy;
                tag = buyQtyLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, buyTag)) {
                    buyQtyLabel.setTag(buyTag);
                    buyQtyLabel.setText(String.format(this.pointFormat, canBuy < 0 ? "---" : HalfUpFormatter.formatInt(canBuy)));
                }
                Integer sellTag = canSell;
                tag = sellQtyLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, sellTag)) {
                    sellQtyLabel.setTag(sellTag);
                    sellQtyLabel.setText(String.format(this.pointFormat, canSell < 0 ? "---" : HalfUpFormatter.formatInt(canSell)));
                }
            } else {
                BigDecimal suggestedBuyPrice = orderModel.getPrice(Direction.BUY, type);
                BigDecimal suggestedSellPrice = orderModel.getPrice(Direction.SELL, instrumentType);
                int canBuy = orderModel.getMaxLot(Direction.BUY, suggestedBuyPrice);
                int canSell = orderModel.getMaxLot(Direction.SELL, suggestedSellPrice);
                tag = buyPriceLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, suggestedBuyPrice)) {
                    buyPriceLabel.setTag(suggestedBuyPrice);
                    buyPriceLabel.setText(scheme.formatScaled(suggestedBuyPrice, decimals));
                }
                tag = sellPriceLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, suggestedSellPrice)) {
                    sellPriceLabel.setTag(suggestedSellPrice);
                    sellPriceLabel.setText(scheme.formatScaled(suggestedSellPrice, decimals));
                }
                Integer buyTag = canBuy;
                tag = buyQtyLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, buyTag)) {
                    buyQtyLabel.setTag(buyTag);
                    buyQtyLabel.setText(String.format(this.pointFormat, canBuy < 0 ? "---" : HalfUpFormatter.formatInt(canBuy)));
                }
                Integer sellTag = canSell;
                tag = sellQtyLabel.getTag();
                if (tag == null || !CopyUtils.equalsNullSafe(tag, sellTag)) {
                    sellQtyLabel.setTag(sellTag);
                    sellQtyLabel.setText(String.format(this.pointFormat, canSell < 0 ? "---" : HalfUpFormatter.formatInt(canSell)));
                }
            }
        }

        /** labels **/
        OrderItem lockItem = viewState.orderItem;
        boolean hasBuy = orderModel.getHoldingLot(Direction.BUY) > 0;
        boolean hasSell = orderModel.getHoldingLot(Direction.SELL) > 0;
        int buyClosable = orderModel.getClosableLot(Direction.BUY, lockItem);
        int sellClosable = orderModel.getClosableLot(Direction.SELL, lockItem);
        boolean canCloseBuy = buyClosable > 0;
        boolean canCloseSell = sellClosable > 0;
        boolean simpleOrder = orderModel.orderSpec.offsetFlag == OffsetFlag.AUTO;
        int lockOppositeLbl = R.string.a35;
        int accountOppositeLbl;
        if (hasBuy && !hasSell) {
            accountOppositeLbl = R.string.a33;
        } else if (hasSell && !hasBuy) {
            accountOppositeLbl = R.string.a35;
        } else {
            accountOppositeLbl = R.string.a31;
        }
        if (simpleOrder) {
            accountOppositeLbl = R.string.a2_;
        }
        Integer accountCloseLbl = accountOppositeLbl;
        if (hasSell && !hasBuy) {
            lockOppositeLbl = R.string.a39;
        } else if (!hasBuy || hasSell) {
            lockOppositeLbl = R.string.a37;
        }
        if (simpleOrder) {
            lockOppositeLbl = R.string.a3p;
        }
        Integer lockCloseLbl = lockOppositeLbl;
        ViewUtils.setEnabledIfChanged(tpRow, canCloseBuy);
        ViewUtils.setEnabledIfChanged(slRow, canCloseSell);
        Integer buyClosableTag = buyClosable;
        tag = tpCountLabel.getTag();
        if (tag == null || !CopyUtils.equalsNullSafe(tag, buyClosableTag)) {
            tpCountLabel.setTag(buyClosableTag);
            tpCountLabel.setText(String.format(this.valueFormat, HalfUpFormatter.formatInt(buyClosable)));
        }
        ViewUtils.setTextIfChanged(tpLabel, accountCloseLbl, accountOppositeLbl);
        ViewUtils.setTextIfChanged(slHintLabel, lockCloseLbl, lockOppositeLbl);
        Integer sellClosableTag = sellClosable;
        tag = slCountLabel.getTag();
        if (tag == null || !CopyUtils.equalsNullSafe(tag, sellClosableTag)) {
            slCountLabel.setTag(sellClosableTag);
            slCountLabel.setText(String.format(this.valueFormat, HalfUpFormatter.formatInt(sellClosable)));
        }
    }

    /**
     * Clears errors and values on both offset inputs, then sets their step: 1.0 for POINT and the
     * contract price step otherwise. Defaults are applied only with the bracket on and a positive
     * configured value. VALUE leaves the input empty, POINT uses the count as is, and other units
     * multiply by the step. For example, 20 with step 0.5 gives 10.0.
     */
    public final void updateOffsets() {
        BigDecimal delta = BigDecimal.ONE.setScale(1, RoundingMode.HALF_UP);
        Position market = orderModel.getContract();
        tpInput.showError(null);
        slInput.showError(null);
        tpInput.setValue(null);
        slInput.setValue(null);
        if (this.offsetUnit != StopType2.POINT) {
            delta = market.price;
        }
        if (!CopyUtils.equalsNullSafe(delta, slInput.step)) {
            OrderComparisons.applyPriceScale(slInput, delta);
        }
        if (!CopyUtils.equalsNullSafe(delta, tpInput.step)) {
            OrderComparisons.applyPriceScale(tpInput, delta);
        }
        // default take-profit and stop-loss offsets
        if (bracketEnabled && maxQty > 0) {
            if (offsetUnit == StopType2.VALUE) {
                tpInput.setValue(null);
            } else if (offsetUnit == StopType2.POINT) {
                tpInput.setValue(BigDecimal.valueOf(maxQty));
            } else {
                tpInput.setValue(OrderComparisons.multiplyOrNull(BigDecimal.valueOf(maxQty), tpInput.step));
            }
        }
        if (bracketEnabled && minQty > 0) {
            if (offsetUnit == StopType2.VALUE) {
                slInput.setValue(null);
            } else if (offsetUnit == StopType2.POINT) {
                slInput.setValue(BigDecimal.valueOf(minQty));
            } else {
                slInput.setValue(OrderComparisons.multiplyOrNull(BigDecimal.valueOf(minQty), slInput.step));
            }
        }
        int a2 = this.offsetUnit.getTextFor(ExitType.TP);
        tpInput.setHintResource(a2);
        int a = this.offsetUnit.getTextFor(ExitType.SL);
        slInput.setHintResource(a);
    }

    /**
     * The unit label is enabled only while the bracket is on, and its text is rewritten only when
     * the unit differs from the cached tag.
     */
    public final void updateOffsetLabel() {
        boolean bracket = bracketEnabled;
        ViewUtils.setEnabledIfChanged(this.offsetLabel, bracket);
        StopType2 unit = offsetUnit;
        Object tag = offsetLabel.getTag();
        if (tag == null || !CopyUtils.equalsNullSafe(tag, unit)) {
            offsetLabel.setTag(unit);
            offsetLabel.setText(NumberFormatter.enumLabel(offsetUnit, "---"));
        }
    }

    /**
     * Every caller's error is shown. The shared flag is set by the first call only.
     */
    public final void applyInput(NumberInputView view, String errorMessage, AtomicBoolean closeValue) {
        view.showError(errorMessage);
        // only the first failing input is brought into view
        if (closeValue.compareAndSet(false, true)) {
            ViewUtils.setVisibilityIfChanged(view, VISIBLE);
        }
    }

    /**
     * AUTO, or OPEN with the bracket on, hides the price, side and close rows. The offset area
     * shows in OPEN and AUTO, and the TP and SL inputs show only when the bracket is also on. For
     * a new order exactly one of the quick-trade and close-options panels is visible, and editing
     * hides both. Submit, summary, side button and market price show only while editing.
     */
    public final void updateVisibility() {
        BigDecimal orderPrice = priceInput.value;
        boolean isMarketOrder = viewState.order == null;
        boolean nettingMode = executionMode == OffsetFlag.AUTO;
        boolean openMode = executionMode == OffsetFlag.OPEN;
        int hidePrice = (bracketEnabled && openMode) || nettingMode ? GONE : VISIBLE;

        ViewUtils.setVisibilityAll(hidePrice, limitHintLabel, sideSelector, positionCount);
        ViewUtils.setVisibilityAll(hidePrice, priceLabel, tpRow, tpCountLabel);
        ViewUtils.setVisibilityAll(openMode || nettingMode ? VISIBLE : GONE, protectionFrame, offsetLabel);
        ViewUtils.setVisibilityAll(hidePrice, lotLabel, slRow, slCountLabel);
        boolean quickTrade = orderModel.itemGroup.batch.isThreeButtons();
        // The expiry picker is hidden only for MARKETS with no typed price.
        ViewUtils.setVisibilityAll(instrumentType == ConditionType.MARKETS && orderPrice == null ? GONE : VISIBLE, timeInForcePicker);
        ViewUtils.setVisibilityAll( isMarketOrder && (nettingMode || !quickTrade || bracketEnabled) ? VISIBLE : GONE, quickTradePanel);
        ViewUtils.setVisibilityAll( isMarketOrder && !nettingMode && quickTrade && !bracketEnabled ? VISIBLE : GONE, closeOptionsPanel);

        ViewUtils.setVisibilityAll( bracketEnabled && (openMode || nettingMode) ? VISIBLE : GONE, slInput, tpInput);
        ViewUtils.setVisibilityAll( isMarketOrder ? GONE : VISIBLE, submitButton, summaryLabel, sideButton, marketPriceLabel);
    }

    /**
     * Validates in order: lot amount, then closable lot for a CLOSE without an edited order, then
     * value-based TP and SL against the resolved or spec offset price, then price unless the type
     * is MARKETS. It returns null at the first failure and reports errors through HideHandler.
     */
    public final OrderRequest buildOrder(Direction side, OffsetFlag type) {
        final HideHandler errorHandler = new HideHandler(this, 0);
        BigDecimal executionPrice = resolvePrice(side);
        Order position = viewState.order;
        Position contract = orderModel.getContract();

        if (!TradeUtils.validateAmount(lotInput, errorHandler)) {
            return null;
        }
        if (type == OffsetFlag.CLOSE && position == null) {
            if (!TradeUtils.validateLimit(lotInput, BigDecimal.valueOf(
                    orderModel.getClosableLot(side, viewState.orderItem)), errorHandler)) {
                return null;
            }
        }

        if (offsetUnit == StopType2.VALUE && !TradeUtils.validateOrder(tpInput, slInput, executionPrice != null ?
                        executionPrice : OrderSpec.getOffsetPrice(orderModel),
                contract, side.opposite(), errorHandler)) {
            return null;
        }
        if (!(instrumentType == ConditionType.MARKETS || TradeUtils.validatePrice(executionPrice, priceInput, contract, errorHandler))) {
            return null;
        } else {
            OrderRequest m = new OrderRequest();
            // The trade type comes from the caller, is replaced by AUTO when the spec is AUTO, and
            // is replaced again by the edited order's own trade type.
            if (viewState.offsetFlag == OffsetFlag.AUTO) {
                type = OffsetFlag.AUTO;
            }
            if (position != null) {
                type = position.getTradeType();
            }
            // A null price means a market order with IOC expiry. For example, MARKETS with an
            // empty price input gives MARKET and IOC.
            m.setExpireType(executionPrice == null ? TimeInForce.IOC : timeInForce);
            m.setSide(side);
            m.setClosePxType(bracketEnabled ? offsetUnit : null);
            m.setTradeType(type);
            m.setOrderPrice(executionPrice);
            m.setOrderType(executionPrice == null ? OrderType.MARKET : OrderType.LIMIT);
            // The detail id is sent only when closing or editing.
            if (type == OffsetFlag.CLOSE || position != null) {
                m.setPositionDetailId(orderId);
            }
            m.setCloseTpPx(tpInput.value);
            m.setCloseSlPx(slInput.value);
            m.setContractId(contract.getId());
            m.setOrderLot(lotInput.value.intValue());

            Order order = viewState.order;
            if (order != null) {
                m.setOrderId(order.getId());
            }
            return m;
        }
    }

    /**
     * With REDRAW, every cached tag is cleared so the next update rewrites each label. The offset
     * label is refreshed at once only when the screen is ready. Every call then reapplies the hint
     * colour, the hints, the fixed texts and the format strings.
     */
    public final void resetViews(LifecycleEvent state) {
        NumberInputView priceInput = this.priceInput;
        if (priceInput == null) return;
        if (state == LifecycleEvent.REDRAW) {
            ViewUtils.setTags(null, tpLabel, slHintLabel, headerLabel);
            ViewUtils.setTags(null, tpHintLabel, slOrderLabel, limitHintLabel);
            ViewUtils.setTags(null, buyPriceLabel, sellPriceLabel, offsetLabel);
            ViewUtils.setTags(null, sellPriceHint, buyLimitLabel, sellLimitLabel, offsetLabel);
            ViewUtils.setTags(null, buyQtyLabel, sellQtyLabel, tpCountLabel, slCountLabel);
            TradingScreen screen = session == null ? null : session.orderController;
            if (screen != null && screen.isReady()) {
                updateOffsetLabel();
            }
        }
        int color = ResourceUtils.getColor(R.color.f6);
        TextView ed = priceInput.editText;
        if (ed != null) {
            ed.setHintTextColor(color);
        }
        priceInput.setHintResource(R.string.a3g);
        lotInput.setHintResource(R.string.a41);
        ViewUtils.setTextResource(headerLabel, R.string.a2p);
        ViewUtils.setTextResource(priceLabel, R.string.a2d);
        ViewUtils.setTextResource(lotLabel, R.string.a2f);
        this.valueFormat = getResources().getString(R.string.a3i);
        this.pointFormat = getResources().getString(R.string.a3j);
    }
}
