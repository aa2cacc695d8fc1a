/*
 * Order entry panel that takes an OrderModel from its presenter, keeps the price and quantity
 * inputs and the buy and sell labels in step with it, and builds order requests. dispatchEvent is
 * the entry point. REDRAW drops cached label tags, VALIDATE shows lot and price errors on the
 * inputs, and CREATE, RESTART or a flagged REFRESH reloads defaults and click listeners. It then
 * calls refreshDisplay while the panel is visible. buildOrder validates the inputs and returns an
 * OrderRequest, or null when the first check fails.
 */
package app.order.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.order.ColorScheme;
import app.order.ConditionType;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.TimeInForce;
import app.order.ui.NumberInputView;
import app.order2.OrderSettings;
import app.order2.Position;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.popup.Tooltip2;
import app.state.LifecycleEvent;
import app.market.DepthUpdate;
import app.market.TickUpdate;
import app.model.ListenerAdapter;
import app.trader.order.TradeUtils;
import app.trading.ActionHandler;
import app.trading.ClickConsumer;
import app.trading.ClickDispatcher;
import app.trading.OrderModel;
import app.trading.model.OrderRequest;
import app.ui.util.ViewUtils;
import trading.event.AccountResponse;
import app.reply.EvaluationResponse;
import app.res.ResourceUtils;
import k0.thread.ArrayUtils;
import k0.thread.CopyUtils;
import trading.order.OrderComparisons;

public class OrderPanelView2 extends  ConstraintLayout {



  public final NumberInputView
    priceField, quantityField;

  /**
   * Each label's tag caches the value last written to it, so text is set only when the value
   * changes. clearInputs nulls some of these tags to force a rewrite.
   */
  public final TextView
    sellPriceText, buyPriceText, titleLabel,
    quantityLabel, priceLabel, statusLabel;

  public final View
      sideView,buyButton, sellButton ;
  public final HalfUpFormatter formatter = new HalfUpFormatter();
  /**
   * Price source taken from the batch settings. With MARKETS no quote is looked up: the labels
   * show the mode's text, and buildOrder keeps a null price unless one was typed.
   */
  public ConditionType priceMode = ConditionType.MARKETS;
  public OrderModel model;
  public int defaultVolume;

  public OrderPanelView presenter;
  public static final int NO_VALUE = 0;

  public OrderPanelView2(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    // Must run before the lookups below, which find the children this call adds to the panel.
    inflate(getContext(), R.layout.c_, this);

    sideView        = findViewById(R.id.mp);
    titleLabel      = findViewById(R.id.mr);

    buyButton = findViewById(R.id.nv);
    sellButton = findViewById(R.id.nx);
    priceField      = findViewById(R.id.nz);
    quantityLabel   = findViewById(R.id.nw);
    statusLabel     = findViewById(R.id.mq);

    quantityField   = findViewById(R.id.o0);
    priceLabel      = findViewById(R.id.ny);
    sellPriceText   = findViewById(R.id.op);
    buyPriceText    = findViewById(R.id.p8);



    OrderComparisons.resetShortcut(quantityField);
    // A null event skips the tag reset and only sets the input hints. priceField is already
    // assigned here, so the early return in clearInputs is not taken.
    clearInputs(null);

    Tooltip2 qtyArrow = quantityField.repeatHelper;
    if (qtyArrow != null && qtyArrow.arrow != null) qtyArrow.arrow.arrowUpFlag = true;
    Tooltip2 priceArrow = priceField.repeatHelper;
    if (priceArrow != null && priceArrow.arrow != null) priceArrow.arrow.arrowUpFlag = true;
    ViewUtils.setVisibilityAll(View.GONE,
        priceField.findViewById(R.id.j2),
        priceField.findViewById(R.id.ix),
        quantityField.findViewById(R.id.j2),
        quantityField.findViewById(R.id.ix)
    );
    priceField.listener = new ListenerAdapter(this, 7);
    priceField.calculator = new AmountFallback(this);
  }



  public final void dispatchEvent(LifecycleEvent event, Object... params) {
    // Runs before the guards, so a REDRAW drops cached tags even when the panel is empty or the
    // presenter is not ready.
    if (event == LifecycleEvent.REDRAW) clearInputs(event);
    if (getChildCount() == 0) return;
    if (presenter == null || !presenter.isReady()) return;
    // Fetched again on every event that gets this far, so the later steps see the presenter's
    // current model.
    model = presenter.getModel();

    if (event == LifecycleEvent.VALIDATE && !ArrayUtils.isNullOrEmpty(params)) {
      // One-shot flag: compareAndSet succeeds only once, so only the first field with an error is
      // forced visible. With both lot and price errors, both fields show their messages, but only
      // quantityField gets the visibility call.
      AtomicBoolean warningDisplayed = new AtomicBoolean();

      Map<String, String> errors = ((EvaluationResponse) params[0]).getErrors();
      String[] prefixNamespace = new String[0];
      String currentTemaNotWarning = errors.remove("order_lot");
      if (currentTemaNotWarning != null) {
        currentTemaNotWarning = TradeUtils.translateEnum(prefixNamespace, currentTemaNotWarning);
        quantityField.showError(currentTemaNotWarning);
        if (warningDisplayed.compareAndSet(false, true)) ViewUtils.setVisibilityIfChanged(quantityField, View.VISIBLE);
      }
      currentTemaNotWarning = errors.remove("order_price");
      if (currentTemaNotWarning != null) {
        currentTemaNotWarning = TradeUtils.translateEnum(prefixNamespace, currentTemaNotWarning);
        priceField.showError(currentTemaNotWarning);
        if (warningDisplayed.compareAndSet(false, true)) ViewUtils.setVisibilityIfChanged(priceField, View.VISIBLE);
      }
    }
    // The valid flag lets a single REFRESH trigger a reload. Clearing it straight away means later
    // REFRESH events only update the display until the flag is set again.
    if (event == LifecycleEvent.CREATE || event == LifecycleEvent.RESTART || (event == LifecycleEvent.REFRESH && model.orderSpec.valid)) {
      model.orderSpec.valid = false;

      BigDecimal ltp = model.getContract().price;
      Position instrument = model.getContract();
      OrderSettings orderPriceSettings = model.itemGroup.batch;
      priceMode = orderPriceSettings.getPriceType();
      defaultVolume = orderPriceSettings.getLotValue(instrument.getInstrumentId());
      if (model != null) {
        OrderComparisons.setQuantityAndTarget(quantityField, BigDecimal.ONE, null);

        ColorScheme colorScheme = model.itemGroup.summary.getColorMode();
        int id = colorScheme.getBackgroundRes(Direction.BUY);
        buyButton.setBackgroundResource(id);
        id = colorScheme.getBackgroundRes(Direction.SELL);
        sellButton.setBackgroundResource(id);
      }
      // The price scale is reapplied only when the contract price differs from the price field's
      // step.
      if (!CopyUtils.equalsNullSafe(ltp, priceField.step)) OrderComparisons.applyPriceScale(priceField, ltp);

      BigDecimal qty = BigDecimal.valueOf(defaultVolume);
      quantityField.setValue(qty);
      priceField.setValue(null);
      priceField.orderType = OrderType.MARKET;
      View.OnClickListener clickListener = new ViewUtils.DebouncedClickListener(new ClickConsumer(this, 6));
      buyButton.setOnClickListener(clickListener);
      clickListener = new ViewUtils.DebouncedClickListener(new ClickDispatcher(this, 3));
      sellButton.setOnClickListener(clickListener);

      clickListener = new ViewUtils.DebouncedClickListener(new ActionHandler(this, 6));
      sideView.setOnClickListener(clickListener);
    }
    if (ViewUtils.isVisible(this)) refreshDisplay(event, params);
  }

  /**
   * Writes hints, visibility, prices and position status from model. It reads model without a null
   * check, so it relies on dispatchEvent having assigned one.
   */
  public final void refreshDisplay(LifecycleEvent lifecyle, Object... eventArgs) {
    if (!(presenter != null && presenter.isReady())) return;

    // Only quote, depth and account updates change what this panel shows
    if (lifecyle == LifecycleEvent.EVENT &&
        !(eventArgs[0] instanceof TickUpdate) && !(eventArgs[0] instanceof DepthUpdate) && !(eventArgs[0] instanceof AccountResponse))
      return;
    int priceLabelText = priceMode.getText();
    priceField.setHintResource(priceLabelText);
    // With portfolio type AUTO the side, title and status views are hidden. This matches
    // buildOrder, which then replaces the requested trade type with AUTO.
    int visibilityState = model.itemGroup.batch.getPortfolioType() == OffsetFlag.AUTO? View.GONE : View.VISIBLE;
    ViewUtils.setVisibilityAll(visibilityState, titleLabel, sideView, statusLabel);

    BigDecimal inputValue = priceField.value;
    int scale = model.getContract().scale;
    TextView
        buyLabel = buyPriceText,
        sellLabel = sellPriceText;
    HalfUpFormatter fmt = formatter;

    // A typed price takes precedence: both labels show it at the contract's scale. The tag is
    // compared with BigDecimal.equals, which counts scale, so 1.0 after 1.00 still rewrites the
    // text.
    if (inputValue != null) {
      Object tag = sellLabel.getTag();
      if (tag == null || !tag.equals(inputValue)) {
        sellLabel.setTag(inputValue);
        sellLabel.setText(fmt.formatScaled(inputValue, scale));
      }
      tag = buyLabel.getTag();
      if (tag == null || !tag.equals(inputValue)) {
        buyLabel.setTag(inputValue);
        buyLabel.setText(fmt.formatScaled(inputValue, scale));
      }
    } else {
      // With no typed price, MARKETS mode shows the mode's enumLabel text on both labels, and
      // other modes look up a quote for each direction.
      ConditionType type = priceMode;
      if (type == ConditionType.MARKETS) {
        Object tag = sellLabel.getTag();
        if (tag == null || !CopyUtils.equalsNullSafe(tag, type)) {
          sellLabel.setTag(type);
          sellLabel.setText(NumberFormatter.enumLabel(priceMode, "---"));
        }
        type = priceMode;
        tag = buyLabel.getTag();
        if (tag == null || !CopyUtils.equalsNullSafe(tag, type)) {
          buyLabel.setTag(type);
          buyLabel.setText(NumberFormatter.enumLabel(priceMode, "---"));
        }
      } else {
        BigDecimal currentQuote = model.getPrice(Direction.BUY, type);
        BigDecimal orderPrice = this.model.getPrice(Direction.SELL, priceMode);
        Object tag = sellLabel.getTag();

        if (tag == null || !CopyUtils.equalsNullSafe(tag, currentQuote)) {
          sellLabel.setTag(currentQuote);
          sellLabel.setText(fmt.formatScaled(currentQuote, scale));
        }
        tag = buyLabel.getTag();
        if (tag == null || !CopyUtils.equalsNullSafe(tag, orderPrice)) {
          buyLabel.setTag(orderPrice);
          buyLabel.setText(fmt.formatScaled(orderPrice, scale));
        }
      }
    }
    // The lot held on the model's default side decides the status text, the title and whether
    // sideView is enabled.
    Direction side = this.model.getDefaultSide();
    int positionCount = this.model.getHoldingLot(side);
    Integer quantityLabelId = R.string.a2_;
    Integer priceLabelId = R.string.a3p;

    String positionAction = sellLabel.getText().toString();

    String sellSide = buyLabel.getText().toString();
    // Without a position show the placeholder, otherwise the price the position would close at
    String statusTitleText = positionAction;
    // For example, no lots held shows the a2h string, two lots on BUY show the buy label's text,
    // and two lots on SELL show the sell label's text.
    if (positionCount == 0) {
      statusTitleText = ResourceUtils.getString(R.string.a2h);
    } else if (side == Direction.BUY) {
      statusTitleText = sellSide;
    }
    int Title = R.string.a2g;
    if (side == Direction.BUY) {
      Title = R.string.a2i;
    } else if (side == Direction.SELL) {
      Title = R.string.a2j;
    }


    String statusString = ResourceUtils.getString(Title);

    // sideView is clickable only while a position is held, and its tag carries the default side.
    ViewUtils.setEnabledIfChanged(sideView, positionCount > 0);
    sideView.setTag(side);
    Object tag = statusLabel.getTag();
    if     (tag == null || !CopyUtils.equalsNullSafe(tag, statusTitleText)) {
      statusLabel.setTag(statusTitleText);
      statusLabel.setText(statusTitleText);
    }
    tag = titleLabel.getTag();
    if      (tag == null || !CopyUtils.equalsNullSafe(tag, statusString)) {
      titleLabel.setTag(statusString);
      titleLabel.setText(statusString);
    }

    ViewUtils.setTextIfChanged(quantityLabel, quantityLabelId, R.string.a2_);
    ViewUtils.setTextIfChanged(priceLabel, priceLabelId, R.string.a3p);
  }

  /**
   * Returns null as soon as one check fails, in this order: amount, close limit, price. A
   * HideHandler is the error callback passed to each check.
   */
  public final app.trading.model.OrderRequest buildOrder(Direction direction, OffsetFlag tradeType) {
    HideHandler error = new HideHandler(this, 0);
    boolean isValid = TradeUtils.validateAmount(quantityField, error);
    if (!isValid) return null;
    BigDecimal price = priceField.value;
    Position instrument = this.model.getContract();
    // Without a typed price, non-market modes take the model's quote for the order's direction. In
    // MARKETS mode the price stays null, and the order goes out as MARKET.
    if (price == null && priceMode != ConditionType.MARKETS) {
      price = this.model.getPrice(direction, priceMode);
    }
    // A close is capped by the lot held on the opposite side. For example, a SELL close with 3
    // lots held on BUY rejects a quantity of 5.
    if (tradeType == OffsetFlag.CLOSE) {
      int availableQuantity = this.model.getHoldingLot(direction.opposite());
      BigDecimal maxQty = BigDecimal.valueOf(availableQuantity);
      boolean valid = TradeUtils.validateLimit(quantityField, maxQty, error);
      if (!valid) return null;
    }
    if (priceMode != ConditionType.MARKETS) {
      boolean valid = TradeUtils.validatePrice(price, priceField, instrument, error);
      if (!valid) return null;
    }
    OffsetFlag actualTradeType = tradeType;
    OffsetFlag portfolioType = this.model.itemGroup.batch.getPortfolioType();
    // An AUTO portfolio type overrides whatever trade type the caller asked for.
    if (portfolioType == OffsetFlag.AUTO) {
      actualTradeType = OffsetFlag.AUTO;
    }

    // A null price gives IOC with MARKET, and any price gives DAY with LIMIT.
    TimeInForce timeInForce = price == null ? TimeInForce.IOC : TimeInForce.DAY;



    OrderRequest order = new OrderRequest();
    order.setRefresh(false);
    order.setSide(direction);
    order.setTradeType(actualTradeType);
    order.setExpireType(timeInForce);
    order.setOrderPrice(price);
    order.setOrderType(price == null ?  OrderType.MARKET : OrderType.LIMIT);
    BigDecimal orderLot = quantityField.value;

    order.setContractId(instrument.getRelatedId());
    order.setOrderLot(orderLot.intValue());
    return order;
  }

  /**
   * Sets the input hints. On REDRAW it also nulls the cached tags on four labels, so the next
   * refresh rewrites their text.
   */
  public final void clearInputs(LifecycleEvent event) {

    if(priceField == null)return;
    if (event == LifecycleEvent.REDRAW) {

      TextView[] targets = new TextView[] { quantityLabel, priceLabel };
      ViewUtils.setTags(null, targets);

      TextView[] targetss = new TextView[] { sellPriceText, buyPriceText };
      ViewUtils.setTags(null, targetss);

    }
    priceField.setHintResource(R.string.a3g);
    quantityField.setHintResource(R.string.a41);

  }
}
