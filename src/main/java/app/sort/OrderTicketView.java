/*
 * A compact order ticket with price and volume inputs, buy and sell buttons, value labels and a
 * status line with an action button. `handleEvent` is the entry point. It clears cached label tags
 * on redraw, shows validation errors, and reloads defaults and click listeners on create, restart
 * or a flagged refresh. It then calls `updateLabels` while the view is visible. `model` is reread
 * from the presenter on each handled event, and both `updateLabels` and `buildOrder` read it, so
 * they need a prior `handleEvent`. `buildOrder` validates the inputs and turns them into an
 * `OrderRequest`.
 */
package app.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model.CallbackAdapter;
import app.order.ColorScheme;
import app.order.ConditionType;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.TimeInForce;
import app.order.ui.NumberInputView;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.market.DepthUpdate;
import app.market.TickUpdate;
import app.order2.OrderSettings;
import app.order2.Position;
import app.pricing.chart.PricingChartState;
import app.pricing.chart.TradeFragment;
import app.popup.Tooltip;
import app.popup.Tooltip2;
import app.state.LifecycleEvent;
import app.trader.order.TradeUtils;
import app.trading.ActionHandler;
import app.trading.ClickConsumer;
import app.trading.model.OrderRequest;
import trading.order.OrderComparisons;
import app.reply.EvaluationResponse;
import trading.event.AccountResponse;
import app.ui.dialog.TaskDispatcher;
import app.ui.util.ViewUtils;
import app.res.ResourceUtils;
import k0.thread.ArrayUtils;
import k0.thread.CopyUtils;

public class OrderTicketView extends ConstraintLayout {
    public static final int ZERO = 0;
    /**
     * Formats the prices shown on the buy and sell values at the selected position's scale.
     */
    public final HalfUpFormatter formatter = new HalfUpFormatter();
    public final TextView buyLabel;
    public final View actionButton;
    public final View buyButton;
    public final TextView statusText;
    public final NumberInputView priceInput;
    public final TextView sideLabel;
    public final View sellButton;
    public final TextView buyValue;
    public final TextView sellValue;
    public final TextView sellLabel;
    public final NumberInputView volumeInput;
    /**
     * Chart state taken from the presenter's controller entry on every handled event. It stays
     * null until the first `handleEvent` with a ready presenter.
     */
    public PricingChartState model;
    public TradeFragment presenter;
    /**
     * Price source for the ticket. `MARKETS` means no explicit price. The value is overwritten
     * from the order settings whenever the setup branch of `handleEvent` runs.
     */
    public ConditionType mode = ConditionType.MARKETS;
    /**
     * Lot size taken from the order settings for the selected instrument. It is written into the
     * volume input during setup.
     */
    public int defaultVolume;

    public OrderTicketView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.c_, this);
        this.actionButton = this.findViewById(R.id.mp);
        this.sideLabel = this.findViewById(R.id.mr);
        this.buyButton = this.findViewById(R.id.nv);
        this.sellButton = this.findViewById(R.id.nx);
        this.priceInput = this.findViewById(R.id.nz);
        this.buyLabel = this.findViewById(R.id.nw);
        this.statusText = this.findViewById(R.id.mq);
        this.volumeInput = this.findViewById(R.id.o0);
        this.sellLabel = this.findViewById(R.id.ny);
        this.buyValue = this.findViewById(R.id.op);
        this.sellValue = this.findViewById(R.id.p8);
        OrderComparisons.resetShortcut(this.volumeInput);
        // `reset` runs only after the inputs are found, because it returns early while
        // `priceInput` is null. With a null event it just sets the two hints.
        this.reset(null);
        // Each input's tooltip builder, when one exists, gets `arrowUpFlag` set.
        final Tooltip2 repeatHelper = this.volumeInput.repeatHelper;
        if(repeatHelper!=null) {
            final Tooltip.Builder builder = repeatHelper.builder;
            if(builder!=null) {
                builder.arrowUpFlag = true;
            }
        }
        final Tooltip2 repeatHelper2 = this.priceInput.repeatHelper;
        if(repeatHelper2!=null) {
            final Tooltip.Builder builder2 = repeatHelper2.builder;
            if(builder2!=null) {
                builder2.arrowUpFlag = true;
            }
        }
        // Visibility 8 is `View.GONE`, so these two child views are hidden inside both inputs.
        ViewUtils.setVisibilityAll(8,
                this.priceInput.findViewById(R.id.j2), this.priceInput.findViewById(R.id.ix),
                this.volumeInput.findViewById(R.id.j2), this.volumeInput.findViewById(R.id.ix)
        );
        this.priceInput.listener = new CallbackAdapter(this, 18);
        // With this calculator, stepping an empty price field starts from the contract's last
        // price instead of from nothing.
        this.priceInput.calculator = new FallbackPriceResolver(this);
    }
    public final void handleEvent(final LifecycleEvent source, final Object... output) {
        // Clearing the tags on `REDRAW` makes the tag comparisons in `updateLabels` fail, so every
        // label text is rewritten.
        if (source == LifecycleEvent.REDRAW) {
            this.reset(source);
        }
        // Nothing else happens until the layout has children and the presenter reports ready.
        if (this.getChildCount() != 0 && this.presenter != null && this.presenter.isReady()) {
            this.model = (PricingChartState) this.presenter.controller.entry;
            // Only a VALIDATE event with a non-empty payload carries an EvaluationResponse in output[0].
            final boolean b2 = source == LifecycleEvent.VALIDATE && !ArrayUtils.isNullOrEmpty(output);
            // `compareAndSet` succeeds only once. If both lot and price have errors, both inputs
            // show their message, but only the volume input gets the visibility call.
            AtomicBoolean currentState = new AtomicBoolean();
            if (b2) {
                Map<String,String> params = ((EvaluationResponse)output[0]).getErrors();
                {
                    // The keys are taken out with `remove`, and each message is passed through
                    // `translateEnum` before it is shown on the matching input.
                    final String s = params.remove("order_lot");
                    if (s != null) {
                        final String translate = TradeUtils.translateEnum(new String[0], s);
                        volumeInput.showError(translate);
                        if (currentState.compareAndSet(false, true)) {
                            ViewUtils.setVisibilityIfChanged(volumeInput, 0);
                        }
                    }
                }
                {
                    final String s = params.remove("order_price");
                    if (s != null) {
                        final String translate = TradeUtils.translateEnum(new String[0], s);
                        priceInput.showError(translate);
                        if (currentState.compareAndSet(false, true)) {
                            ViewUtils.setVisibilityIfChanged(priceInput, 0);
                        }
                    }
                }
            }
            // `REFRESH` only reruns setup when the model's `needsRefresh` flag is set. The flag is
            // cleared below, so later refreshes skip this block until something sets it again.
            if (source == LifecycleEvent.CREATE || source == LifecycleEvent.RESTART || (source == LifecycleEvent.REFRESH && this.model.needsRefresh)) {
                BigDecimal value = null;
                final Position mainPosition = this.model.selectedPosition();
                // The selected position's price is compared with the price input's current step.
                // `applyPriceScale` is called only when the two differ, null-safely.
                value = mainPosition.price;
                final Position position = this.model.selectedPosition();
                final OrderSettings orderSettings = this.model.itemGroup.batch;
                mode = orderSettings.getPriceType();
                defaultVolume = orderSettings.getLotValue(position.getInstrumentId());
                if (this.model != null) {
                    OrderComparisons.setQuantityAndTarget(this.volumeInput, BigDecimal.ONE, null);
                    final ColorScheme colorScheme = this.model.itemGroup.summary.getColorMode();
                    int n3 = colorScheme.getBackgroundRes(Direction.BUY);
                    this.buyButton.setBackgroundResource(n3);
                    n3 = colorScheme.getBackgroundRes(Direction.SELL);
                    this.sellButton.setBackgroundResource(n3);
                }
                if (!CopyUtils.equalsNullSafe(value, this.priceInput.step)) {
                    OrderComparisons.applyPriceScale(this.priceInput, value);
                }
                this.model.needsRefresh = false;
                // Setup always restores the default lot, clears the price and sets the input to
                // `MARKET`. The buttons get new debounced listeners, replacing any set by an
                // earlier setup.
                this.volumeInput.setValue(BigDecimal.valueOf(defaultVolume));
                this.priceInput.setValue((BigDecimal) null);
                this.priceInput.orderType = OrderType.MARKET;
                this.buyButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new ActionHandler(this, 12)));
                this.sellButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new TaskDispatcher(this, 14)));
                this.actionButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickConsumer(this, 11)));
            }
            // Labels are refreshed only while the ticket is visible. A hidden ticket keeps its
            // stale text until a later event.
            if (ViewUtils.isVisible(this)) {
                this.updateLabels(source, output);
            }
        }
    }
    /**
     * Returns early when the presenter is missing or not ready. For `EVENT`, only tick, depth or
     * account payloads in the first argument go on to refresh the labels.
     */
    public final void updateLabels(final LifecycleEvent event, final Object... array) {
        if (this.presenter == null || !this.presenter.isReady()) return;
        if (event == LifecycleEvent.EVENT) {
            final Object o = array[0];
            if (!(o instanceof TickUpdate) && !(o instanceof DepthUpdate) && !(o instanceof AccountResponse)) {
                return;
            }
        }
        this.priceInput.setHintResource(this.mode.getText());
        // When the portfolio mode resolves to `AUTO`, the side label, action button and status
        // text are hidden (8); otherwise they are shown (0).
        int n = (this.model.itemGroup.batch.getPortfolioMode().resolveMode() == OffsetFlag.AUTO)?8:0;
        ViewUtils.setVisibilityAll(n,
                this.sideLabel,
                this.actionButton,
                this.statusText
        );
        final BigDecimal value = this.priceInput.value;
        final int scale = this.model.selectedPosition().scale;
        // There are three cases for both value labels. A typed price is shown on both. With no
        // price in `MARKETS` mode, both show the mode's label, with "---" as the fallback.
        // Otherwise each side shows the model's price for the mode. Each tag caches the last
        // value, so text is set only when it changes.
        if (value != null) {
            if(this.buyValue.getTag() == null || !CopyUtils.equalsNullSafe(this.buyValue.getTag(), value)) {
                this.buyValue.setTag(value);
                this.buyValue.setText(formatter.formatScaled(value, scale));
            }
            if(this.sellValue.getTag() == null || !CopyUtils.equalsNullSafe(this.sellValue.getTag(), value)) {
                this.sellValue.setTag(value);
                this.sellValue.setText(formatter.formatScaled(value, scale));
            }
        } else if (this.mode == ConditionType.MARKETS) {
            if(this.buyValue.getTag() == null || !CopyUtils.equalsNullSafe(this.buyValue.getTag(), this.mode)) {
                this.buyValue.setTag(this.mode);
                this.buyValue.setText(NumberFormatter.enumLabel(this.mode, "---"));
            }
            if(this.sellValue.getTag() == null || !CopyUtils.equalsNullSafe(this.sellValue.getTag(), this.mode)) {
                this.sellValue.setTag(this.mode);
                this.sellValue.setText(NumberFormatter.enumLabel(this.mode, "---"));
            }
        } else {
            final BigDecimal priceEstimate = this.model.getPrice(Direction.BUY, this.mode);
            final BigDecimal priceEstimate2 = this.model.getPrice(Direction.SELL, this.mode);
            if(this.buyValue.getTag() == null || !CopyUtils.equalsNullSafe(this.buyValue.getTag(), priceEstimate)) {
                this.buyValue.setTag(priceEstimate);
                this.buyValue.setText(formatter.formatScaled(priceEstimate, scale));
            }
            if(this.sellValue.getTag() == null || !CopyUtils.equalsNullSafe(this.sellValue.getTag(), priceEstimate2)) {
                this.sellValue.setTag(priceEstimate2);
                this.sellValue.setText(formatter.formatScaled(priceEstimate2, scale));
            }
        }
        // Prefer the current direction's side, otherwise whichever side has open volume
        Direction side = null;
        Position chartStatePosition = this.model.selectedPosition();
        if (chartStatePosition != null && chartStatePosition.isActive()) {
            final Direction direction = this.model.getDefaultSide();
            final boolean hasBuy = this.model.getHoldingLot(Direction.BUY) > 0;
            final boolean hasSell = this.model.getHoldingLot(Direction.SELL) > 0;
            if (direction == Direction.BUY) {
                if (hasBuy)                 side = Direction.BUY;
                else if (hasSell)           side = Direction.SELL;
            } else if (direction == Direction.SELL) {
                if (hasSell)                side = Direction.SELL;
                else if (hasBuy)            side = Direction.BUY;
            }
        }
        final int volume = this.model.getHoldingLot(side);
        final Integer hintRes = R.string.a2_;
        final Integer sellHintRes = R.string.a3p;

        final String autoLabel = this.buyValue.getText().toString();
        final String buyValueText = this.sellValue.getText().toString();
        // With no volume, the status shows a fixed string. For side `BUY` it shows the text of the
        // sell value label. For `SELL` or null it shows the buy value label's text, whatever the
        // local names suggest.
        final String s6 = ((volume == 0) ? ResourceUtils.getString(R.string.a2h) : (
                (side == Direction.BUY) ? buyValueText :
                        ((side == Direction.SELL) ? autoLabel : autoLabel)));
        final String s7 = ResourceUtils.getString(
                (side == Direction.BUY) ? R.string.a2i : (
                        (side == Direction.SELL) ? R.string.a2j : R.string.a2g)
        );
        // The action button is enabled only for a positive holding, and its tag carries the chosen
        // side, possibly null.
        ViewUtils.setEnabledIfChanged(this.actionButton, volume > 0);
        this.actionButton.setTag(side);
        if(this.statusText.getTag() == null || !CopyUtils.equalsNullSafe(this.statusText.getTag(), s6)) {
            this.statusText.setTag(s6);
            this.statusText.setText(s6);
        }
        if(this.sideLabel.getTag() == null || !CopyUtils.equalsNullSafe(this.sideLabel.getTag(), s7)) {
            this.sideLabel.setTag(s7);
            this.sideLabel.setText(s7);
        }
        ViewUtils.setTextIfChanged(this.buyLabel, hintRes, R.string.a2_);
        ViewUtils.setTextIfChanged(this.sellLabel, sellHintRes, R.string.a3p);
    }
    /**
     * Returns null whenever a check fails. The checker makes the failing view visible. The price
     * is the typed value, or for a non-`MARKETS` mode the model's price for this side; otherwise
     * it stays null. A null price gives a `MARKET` order with `IOC`, and a set price gives `LIMIT`
     * with `DAY`.
     */
    public final OrderRequest buildOrder(final Direction side, OffsetFlag offsetFlag) {
        final ShowViewConsumer checker = new ShowViewConsumer(this, 0);
        if (TradeUtils.validateAmount(this.volumeInput, checker)) {
            BigDecimal orderValue = this.priceInput.value;
            final Position chartStatePosition = this.model.selectedPosition();
            if (orderValue == null) {
                orderValue = null;
                if(this.mode != ConditionType.MARKETS) {
                    orderValue = this.model.getPrice(side, this.mode);
                }
            }
            if (offsetFlag == OffsetFlag.CLOSE) {
                // closing is limited by the volume held on the opposite side
                final BigDecimal limitVolume = BigDecimal.valueOf(this.model.getHoldingLot(side.opposite()));
                if (!TradeUtils.validateLimit(this.volumeInput, limitVolume, checker)) {
                    return null;
                }
            }
            if (this.mode != ConditionType.MARKETS
                    && !TradeUtils.validatePrice(orderValue, this.priceInput, chartStatePosition, checker)) {
                return null;
            }
            final  OrderRequest verifier = new OrderRequest();
            // An `AUTO` portfolio mode overrides whatever offset flag the caller passed.
            if(this.model.itemGroup.batch.getPortfolioMode().resolveMode() == OffsetFlag.AUTO) {
                offsetFlag = OffsetFlag.AUTO;
            }
            final TimeInForce expireType = (orderValue == null)?  TimeInForce.IOC : TimeInForce.DAY;
            verifier.setSide(side);
            verifier.setTradeType(offsetFlag);
            verifier.setExpireType(expireType);
            verifier.setOrderPrice(orderValue);
            verifier.setOrderType((orderValue == null) ? OrderType.MARKET : OrderType.LIMIT);
            verifier.setContractId(chartStatePosition.getRelatedId());
            // `intValue` drops any fraction, so a volume of 2.7 becomes a lot of 2.
            verifier.setOrderLot(this.volumeInput.value.intValue());
            return verifier;
        }
        return null;
    }
    /**
     * Does nothing before the inputs exist. `REDRAW` clears the tags on the labels and values so
     * they are redrawn, and the default hints are reapplied in every case.
     */
    public final void reset(final LifecycleEvent event) {
        if (this.priceInput == null) return;
        if (event == LifecycleEvent.REDRAW) {
            ViewUtils.setTags(null, this.buyLabel, this.sellLabel);
            ViewUtils.setTags(null, this.buyValue, this.sellValue);
        }
        this.priceInput.setHintResource(R.string.a3g);
        this.volumeInput.setHintResource(R.string.a41);
    }
}
