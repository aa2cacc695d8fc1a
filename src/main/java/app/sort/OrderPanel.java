/*
 * Panel that edits a take-profit or stop-loss line dragged on a price chart, held in order, and
 * sends it as a TP_SL order request. handleEvent drives it: it takes session from the controller,
 * resets the selection on CREATE, RESTART or a flagged REFRESH, and drops the selection when the
 * order or the holding behind it goes away. It then runs updateButtons, updateSideButtons and
 * updateLevels in that order, which bind and setSideAndType also do after changing state.
 * updateLevels writes exitType, volume and the label onto the line. submitOrder snaps the line's
 * price to the tick and either submits a new request or modifies an existing order, directly or
 * through a confirmation dialog.
 */
package app.sort;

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

import k0.chart.ChartView;
import app.finance.Quote;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.market.ChartUpdate;
import app.model.lines.GestureEvent;
import app.order.ColorScheme;
import app.order.Direction;
import app.order.ExitType;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.TimeInForce;
import app.order.ui.NumberInputView;
import app.order2.Position;
import app.order2.TradingPreferences;
import app.reply.EvaluationResponse;
import app.pricing.chart.PricingChartState;
import app.pricing.chart.TradeFragment;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import app.task2.Event;
import k0.thread.ArrayUtils;
import k0.thread.CollectionUtils;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.trader.order.TradeUtils;
import trader.order.detail.PositionDetailState;
import app.trading.ActionHandler;
import app.trading.ClickDispatcher;
import app.trading.DurationFormatter;
import trading.event.AccountResponse;
import app.trading.model.Order;
import app.trading.model.OrderRequest;
import trading.order.OrderComparisons;
import app.ui.util.ViewUtils;
import app.work.DialogAction;
import app.concurrent.Promise;

public class OrderPanel extends ConstraintLayout {

	public static final int DEFAULT_MODE = 0;

	public final View				confirmButton;
	public final View				modifyButton;
	public final View				removeButton;
	public final TextView			buyButton;
	public final TextView			priceLabel;
	public final TextView			sellButton;
	public final TextView			stopLossLabel;
	public final TextView			takeProfitLabel;
	public final TextView			sideBadge;
	public final NumberInputView	volumeField;

	/**
	 * Set only by handleEvent from controller.controller.entry; resolveSide, updateSideButtons,
	 * updateLevels, submitOrder and bind use it without a null check, so handleEvent must have run
	 * first.
	 */
	public PricingChartState	session;
	public TradeFragment		controller;
	/**
	 * Chart line being edited. An id of 0L hides stopLossLabel and modifyButton in updateButtons,
	 * and makes handleEvent skip the lookup that clears a vanished order.
	 */
	public GestureEvent			order;
	/**
	 * Direction chosen with the buy and sell buttons; updateLevels maps a null side to
	 * OrderSide.SELL on the line.
	 */
	public Direction			side;
	public OffsetFlag			orderKind;
	/**
	 * Set by bind only when the bound order is a CLOSE order; when null, updateSideButtons falls
	 * back to resolveSide.
	 */
	public Direction			closeSide;
	/**
	 * Lot count loaded into volumeField by bind and handleEvent, either from the existing order or
	 * from the instrument's default lot.
	 */
	public int					amount;


	public OrderPanel(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		View.inflate(getContext(), R.layout.ca, this);

		confirmButton = findViewById(R.id.ol);
		modifyButton = findViewById(R.id.mx);
		removeButton = findViewById(R.id.mn);
		buyButton = findViewById(R.id.o2);
		priceLabel = findViewById(R.id.om);
		sellButton = findViewById(R.id.o4);
		stopLossLabel = findViewById(R.id.my);
		takeProfitLabel = findViewById(R.id.mo);
		sideBadge = findViewById(R.id.o3);
		volumeField = findViewById(R.id.o0);
		View spinnerIncrease = volumeField.findViewById(R.id.j2);
		View spinnerDecrease = volumeField.findViewById(R.id.ix);

		// Mode null is not REDRAW, so this only sets the volume hint; volumeField is already
		// assigned above, so the null guard in resetVolume passes.
		resetVolume(null);
		ViewUtils.setVisibilityAll(View.GONE, spinnerIncrease, spinnerDecrease);
		getContext();

		OrderComparisons.resetShortcut(volumeField);
		volumeField.listener = new ModeChangeListener(this);

		// Buy, sell and the side badge use an explicit interval of 100L on their debounced
		// listeners; the other three buttons use the listener's default.
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(new BuyActionConsumer(this, 0)), removeButton);
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(new SellActionConsumer(this, 0)), confirmButton);
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(new ClickDispatcher(this, 10)), modifyButton);
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new ActionHandler(this, 13)), sideBadge);
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new BuyActionConsumer(this, 1)), buyButton);
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new SellActionConsumer(this, 1)), sellButton);
	}

	// Picks the side that still has open orders, preferring the current one, and returns its opposite.
	public final Direction resolveSide() {
		Direction resolved = null;
		PricingChartState snap = session;
		Position position = snap.selectedPosition();

		if (position != null && position.isActive()) {
			Direction last = snap.getDefaultSide();
			int buyCount = snap.getHoldingLot(Direction.BUY);
			int sellCount = snap.getHoldingLot(Direction.SELL);

			// Example: default side BUY with buyCount 0 and sellCount 2 gives SELL, so the method
			// returns BUY. It returns null with no active position, a default side that is neither
			// BUY nor SELL, or both counts at zero.
			resolved = last == Direction.BUY ? (buyCount > 0 ? Direction.BUY : (sellCount > 0 ? Direction.SELL : null))
					: last == Direction.SELL ? (sellCount > 0 ? Direction.SELL : (buyCount > 0 ? Direction.BUY : null)) : null;
		}

		return resolved != null ? resolved.opposite() : null;
	}

	/**
	 * REFRESH passes the mode gate in each update method without Event.isEvent, so all three run
	 * whenever the controller is ready.
	 */
	public final void setSideAndType(Direction newSide, OffsetFlag tradeType) {
		this.side = newSide;
		this.orderKind = tradeType;
		this.updateButtons(LifecycleEvent.REFRESH);
		this.updateSideButtons(LifecycleEvent.REFRESH);
		this.updateLevels(LifecycleEvent.REFRESH);
	}

	public final void updateButtons(LifecycleEvent mode, Object... extra) {
		// EVENT mode only proceeds when Event.isEvent accepts the extras; every other mode
		// proceeds once the controller is ready.
		if (controller != null && controller.isReady() && (mode != LifecycleEvent.EVENT || Event.isEvent(mode, extra))) {
			Integer stopLabel = R.string.t0;
			Integer targetLabel = R.string.sz;
			// No line or a line with id 0L shows string t3; a line with a nonzero id shows t1.
			int editResId = order == null || order.id == 0L ? R.string.t3 : R.string.t1;
			boolean active;
			int charValue;
			// The labeled block leaves active true only when order, side and orderKind are all
			// set, so confirmButton stays disabled until a direction and trade type are chosen.
			resolveActive: {
				active = order != null;
				charValue = order != null && order.id == 0L ? View.GONE : View.VISIBLE;
				ViewUtils.setTextIfChanged(stopLossLabel, stopLabel, R.string.t0);
				ViewUtils.setTextIfChanged(takeProfitLabel, targetLabel, R.string.sz);
				ViewUtils.setEnabledIfChanged(modifyButton, active);
				ViewUtils.setTextIfChanged(priceLabel, editResId, editResId);
				ViewUtils.setVisibilityAll(charValue, stopLossLabel, modifyButton);
				if (order != null && side != null && orderKind != null) {
					active = true;
					break resolveActive;
				}

				active = false;
			}

			ViewUtils.setEnabledIfChanged(confirmButton, active);
			// Unlike the id-based visibility above, these two follow only whether any line is
			// bound.
			ViewUtils.setVisibilityAll(order != null ? View.VISIBLE : View.GONE, takeProfitLabel, removeButton);
		}
	}

	public final void updateSideButtons(LifecycleEvent mode, Object... extra) {
		if (controller != null && controller.isReady() && (mode != LifecycleEvent.EVENT || Event.isEvent(mode, extra))) {
			TradingPreferences prefs = session.itemGroup.summary;
			long selectedId = order == null ? 0L : order.id;
			// An explicit closeSide wins over the side derived from open holdings.
			Direction resolved = closeSide == null ? this.resolveSide() : closeSide;
			final Integer titleId = resolved == Direction.SELL ? R.string.st : (resolved == Direction.BUY ? R.string.ss : R.string.su);
			Order existing = session.findOrder(selectedId);

			// The tag check sets each button's text only once; resetVolume(REDRAW) clears the
			// tags, so the next call writes the text again.
			Object buyTag = buyButton.getTag();
			if (buyTag == null || !CopyUtils.equalsNullSafe(buyTag, Direction.BUY)) {
				buyButton.setTag(Direction.BUY);
				buyButton.setText(NumberFormatter.enumLabel(Direction.BUY, "---"));
			}

			Object sellTag = sellButton.getTag();
			if (sellTag == null || !CopyUtils.equalsNullSafe(sellTag, Direction.SELL)) {
				sellButton.setTag(Direction.SELL);
				sellButton.setText(NumberFormatter.enumLabel(Direction.SELL, "---"));
			}

			ViewUtils.setTextIfChanged(sideBadge, titleId, titleId);
			// Buy and sell are enabled only when session.findOrder returns null for the selected
			// id, which is 0L when nothing is bound; the badge also needs a resolved side.
			ViewUtils.setAllEnabled(existing == null, buyButton, sellButton);
			ViewUtils.setEnabledIfChanged(sideBadge, existing == null && resolved != null);

			// Buy and sell show selected only outside CLOSE mode; the badge shows selected only in
			// CLOSE mode with a closeSide.
			buyButton.setSelected(this.orderKind != OffsetFlag.CLOSE && this.side == Direction.BUY);
			sellButton.setSelected(this.orderKind != OffsetFlag.CLOSE && this.side == Direction.SELL);
			sideBadge.setSelected(this.orderKind == OffsetFlag.CLOSE && this.closeSide != null);

			ColorScheme scheme = prefs.getColorMode();
			int badgeRes;
			// No resolved side uses dx. Under REDUP_GREENDOWN, BUY gets dv and SELL du; any other
			// scheme swaps them, so BUY gets du.
			if (resolved == null) {
				badgeRes = R.drawable.dx;
			} else {
				ColorScheme scheme1 = ColorScheme.REDUP_GREENDOWN;
				int bullRes = scheme == scheme1 ? R.drawable.dv : R.drawable.du;
				badgeRes = scheme == scheme1 ? R.drawable.du : R.drawable.dv;
				if (resolved == Direction.BUY) {
					badgeRes = bullRes;
				}
			}
			sideBadge.setBackgroundResource(badgeRes);
		}
	}

	public final void updateLevels(LifecycleEvent mode, Object... extra) {
		// Unlike the other two update methods, EVENT mode here requires a ChartUpdate as the first
		// extra, and a bound line is required.
		if (order != null && controller != null && controller.isReady() && (mode != LifecycleEvent.EVENT || extra[0] instanceof ChartUpdate)) {
			String closeTpLabel = ResourceUtils.getString(R.string.tp);
			String closeSlLabel = ResourceUtils.getString(R.string.to);
			String stopLabel = ResourceUtils.getString(R.string.tr);
			String takeLabel = ResourceUtils.getString(R.string.tq);
			String volumeLabel = ResourceUtils.getString(R.string.tt);
			// BUY shows string tq and SELL shows tt; with no side this part of the label is empty.
			String amountText = side == null ? "" : (side == Direction.BUY ? takeLabel : volumeLabel);
			int volume = volumeField.value.intValue();
			String volStr = HalfUpFormatter.formatInt(volume);
			Collection<Quote> rawQuotes = session.quotes();
			// Only the first quote in the collection is used; without one, exitValue stays null
			// and the label has no TP or SL part.
			Quote quote = CollectionUtils.isNullOrEmpty(rawQuotes) ? null : rawQuotes.iterator().next();
			ExitType exitValue = null;

			if (quote != null) {
				Position position = session.selectedPosition();

				BigDecimal quoteHigh = BigDecimal.valueOf(quote.getClose()).setScale(position.scale, RoundingMode.HALF_UP);
				BigDecimal orderPrice = BigDecimal.valueOf(order.price).setScale(position.scale, RoundingMode.HALF_UP);
				// Truncates toward zero to a multiple of the tick (price), e.g. 1.2347 with step 0.0005
				// leaves remainder 0.0002 and gives 1.2345. The tick must be nonzero, or
				// remainder throws ArithmeticException.
				quoteHigh = quoteHigh.subtract(quoteHigh.remainder(position.price));
				orderPrice = orderPrice.subtract(orderPrice.remainder(position.price));

				boolean isAbove = orderPrice.compareTo(quoteHigh) > 0;
				boolean isBelow = orderPrice.compareTo(quoteHigh) < 0;

				// Example: side BUY, snapped close 1.2345 and line at 1.2350 gives SL; a line at
				// 1.2340 gives TP. For SELL the same two prices give TP and SL.
				ExitType upper = side == Direction.BUY ? ExitType.SL : ExitType.TP;
				ExitType lower = side == Direction.BUY ? ExitType.TP : ExitType.SL;
				// Above the snapped close gives upper, below gives lower. An exact match is always
				// SL, whatever the side.
				exitValue = !isAbove ? (isBelow ? lower : ExitType.SL) : upper;
			}

			long rawOrderId = order.id;
			Order existing = session.findOrder(rawOrderId);
			boolean appendSide = StringUtils.isEmpty(amountText);
			String bracketText = appendSide ? "" : StringUtils.concat2(amountText, " ");
			// A placed order's own trade type overrides orderKind for the label and the line's
			// offsetFlag.
			OffsetFlag offsetValue = existing != null ? existing.getTradeType() : orderKind;
			boolean hasType = side != null && exitValue != null;
			String typeLabel = hasType ? (exitValue == ExitType.TP ? closeTpLabel : closeSlLabel) : "";
			boolean appendType = StringUtils.isEmpty(typeLabel);
			String typeText = appendType ? "" : StringUtils.concat2(typeLabel, " ");
			String offsetLabel = NumberFormatter.enumLabel(offsetValue, "");
			boolean appendOffset = !StringUtils.isEmpty(offsetLabel);
			String offsetText = appendOffset ? StringUtils.concat2(offsetLabel, " ") : "";
			// Each non-empty prefix part ends with a space; the volume text is followed directly
			// by string tr.
			String labelText = StringUtils.concatAll(offsetText, typeText, bracketText, volStr, stopLabel);
			order.markerType = orderKind != OffsetFlag.CLOSE ? GestureEvent.MarkerType.TP_SL : GestureEvent.MarkerType.CLOSE_TP_SL;
			Position positionCtx = session.selectedPosition();
			order.offsetFlag = offsetValue;
			boolean hasBoth = existing != null && existing.getTpPrice() != null && existing.getSlPrice() != null;
			order.label = labelText;
			order.exitType = exitValue;
			order.volume = volume;
			boolean isTPSL = existing != null && existing.getOrderType() == OrderType.TP_SL;
			order.position = positionCtx;
			order.side = side == Direction.BUY ? GestureEvent.OrderSide.BUY : GestureEvent.OrderSide.SELL;
			// Only for an existing TP_SL order with both prices set: the first cached chart line
			// with the same id and a different volume gets the new volume, and each occurrence of
			// the old volume's text in its label becomes the new one. Lines with equal volume are
			// skipped.
			if (isTPSL && hasBoth) {
				ChartView chartView = controller.chartView;
				if (chartView != null) {
					for (GestureEvent lineEvent : (AbstractList<GestureEvent>) chartView.renderer.viewport.dataCache.items) {
						if (rawOrderId == lineEvent.id) {
							if (lineEvent.volume == volume) {
								continue;
							}

							int oldVol = lineEvent.volume;
							String oldText = lineEvent.label;
							if (oldText == null) {
								break;
							}

							lineEvent.volume = volume;
							lineEvent.label = oldText.replace(String.valueOf(oldVol), String.valueOf(volume));
							break;
						}
					}
				}
			}

			// queueClear runs after every passing update so the renderer picks up the changed line
			// fields.
			if (controller.chartView != null) {
				controller.chartView.renderer.queueClear();
			}
		}
	}

	public final void submitOrder() {
		ShowViewConsumer filter = new ShowViewConsumer(this, 1);
		PositionDetailState param = null;
		OrderRequest target = null;
		Position position = session.selectedPosition();
		GestureEvent order = this.order;

		// Nothing is sent without a bound line and a chosen side.
		if (order == null || this.side == null) {
			return;
		}

		if (!TradeUtils.validateAmount(volumeField, filter)) {
			if (controller != null) {
				controller.notifyMainPage(ResourceUtils.getString(R.string.n6), true);
			}

			return;
		}

		Direction side = this.side;
		if (orderKind == OffsetFlag.CLOSE) {
			// A CLOSE order may not exceed the lot held on the opposite side; for side SELL that
			// is the BUY holding.
			BigDecimal abs = BigDecimal.valueOf(session.getHoldingLot(side.opposite()));
			if (!TradeUtils.validateLimit(volumeField, abs, filter)) {
				if (controller != null) {
					controller.notifyMainPage(ResourceUtils.getString(R.string.n6), true);
				}

				return;
			}
		}

		long selectedOrderId = this.order.id;
		Order editRequest = session.findOrder(selectedOrderId);

		BigDecimal priceVal = BigDecimal.valueOf(this.order.price);
		priceVal = priceVal.setScale(position.scale, RoundingMode.HALF_UP);
		// Same scale and tick truncation as in updateLevels, so the sent price matches the price
		// the label was computed from.
		priceVal = priceVal.subtract(priceVal.remainder(position.price));
		OrderRequest payload;
		BigDecimal orderPrice;
		ExitType exitValue;

		if (editRequest != null) {
			exitValue = order.exitType;
			// For an opening order the dragged price goes to TP or SL according to the exitType
			// that updateLevels stored, paired with the order price, or orderPrice2 when that is
			// null, in the matching field.
			if (editRequest.getTradeType() != OffsetFlag.CLOSE) {
				orderPrice = editRequest.getOrderPrice();
				BigDecimal backupPrice = editRequest.getOrderPrice2();
				BigDecimal usedPrice = orderPrice == null ? backupPrice : orderPrice;
				payload = new OrderRequest();
				payload.setTpPrice(exitValue == ExitType.TP ? priceVal : null);
				payload.setSlPrice(exitValue == ExitType.SL ? priceVal : null);
				payload.setOrderPrice(exitValue == ExitType.TP ? usedPrice : null);
				payload.setOrderPrice2(exitValue == ExitType.SL ? usedPrice : null);
			} else {
				payload = new OrderRequest();
				payload.setOrderPrice(editRequest.getOrderPrice());
				payload.setOrderPrice2(editRequest.getOrderPrice2());
				orderPrice = editRequest.getTpPrice();
				BigDecimal slPrice = editRequest.getSlPrice();
				if (orderPrice != null && slPrice != null) {
					BigDecimal stopValue = BigDecimal.valueOf(this.order.stopPrice);
					stopValue = stopValue.setScale(position.scale, RoundingMode.HALF_UP);
					BigDecimal tpValue = orderPrice;
					tpValue = tpValue.setScale(position.scale, RoundingMode.HALF_UP);
					boolean tpMatches = tpValue.equals(stopValue);
					if (tpMatches) {
						if (exitValue != ExitType.TP) {
							String slLabel = NumberFormatter.enumLabel(ExitType.SL, "---");
							String template = ResourceUtils.getString(R.string.t2);
							if (controller != null) {
								controller.notifyMainPage(String.format(template, slLabel), true);
							}

							return;
						}

						payload.setTpPrice(priceVal);
						payload.setSlPrice(editRequest.getSlPrice());
					} else {
						if (exitValue != ExitType.SL) {
							String tpLabel = NumberFormatter.enumLabel(ExitType.TP, "---");
							String template = ResourceUtils.getString(R.string.t2);
							if (controller != null) {
								controller.notifyMainPage(String.format(template, tpLabel), true);
							}

							return;
						}

						payload.setTpPrice(editRequest.getTpPrice());
						payload.setSlPrice(priceVal);
					}
				} else {
					payload.setTpPrice(exitValue == ExitType.TP ? priceVal : null);
					payload.setSlPrice(exitValue == ExitType.SL ? priceVal : null);
				}
			}

			// Everything except prices and volume is copied from the existing order, including its
			// id, which routes it to the modify path below.
			int updatedVolume = volumeField.value.intValue();
			payload.setCloseTpPx(editRequest.getCloseTpPx());
			payload.setCloseSlPx(editRequest.getCloseSlPx());
			payload.setContractId(editRequest.getContractId());
			payload.setTradeType(editRequest.getTradeType());
			payload.setExpireType(editRequest.getExpireType());
			payload.setOrderType(editRequest.getOrderType());
			payload.setOrderId(editRequest.getId());
			payload.setSide(editRequest.getSide());
			payload.setOrderLot(updatedVolume);
			payload.setOrderStatus(editRequest.getOrderStatus());
			payload.setClosePxType(editRequest.getClosePxType());
		} else {
			// A new order recomputes exitValue from the first quote with the same above or below
			// rule as updateLevels and is sent as a GTC TP_SL order. With no quote, payload stays
			// null and nothing is sent.
			Collection<Quote> rawQuotes = session.quotes();
			Quote defaultQuote = CollectionUtils.isNullOrEmpty(rawQuotes) ? null : rawQuotes.iterator().next();

			if (defaultQuote != null) {
				orderPrice = BigDecimal.valueOf(defaultQuote.getClose());
				orderPrice = orderPrice.setScale(position.scale, RoundingMode.HALF_UP);
				orderPrice = orderPrice.subtract(orderPrice.remainder(position.price));
				boolean isAbove = priceVal.compareTo(orderPrice) > 0;
				boolean isBelow = priceVal.compareTo(orderPrice) < 0;
				ExitType abovePrice = this.side == Direction.BUY ? ExitType.SL : ExitType.TP;
				ExitType belowPrice = this.side == Direction.BUY ? ExitType.TP : ExitType.SL;
				exitValue = !isAbove ? (isBelow ? belowPrice : ExitType.SL) : abovePrice;
				payload = new OrderRequest();
				payload.setTradeType(orderKind);
				payload.setContractId(position.getRelatedId());
				payload.setTpPrice(exitValue == ExitType.TP ? priceVal : null);
				payload.setExpireType(TimeInForce.GTC);
				payload.setSlPrice(exitValue == ExitType.SL ? priceVal : null);
				payload.setOrderType(OrderType.TP_SL);
				payload.setSide(side);
				payload.setOrderLot(volumeField.value.intValue());
			} else {
				payload = null;
			}
		}

		target = payload;
		if (target != null) {
			// Requests without an order id are new orders and go straight to submitOrder.
			if (target.getOrderId() == null) {
				controller.submitOrder(payload);
			}

			if (target.getOrderId() != null && controller.isReady() && controller.hasFullAccess()) {
				PricingChartState state = (PricingChartState) controller.controller.entry;

				// When the confirm flag's isBit64 is false the modification is sent at once;
				// otherwise a PositionDetailState is filled and bound to the confirmation dialogs,
				// with a DurationFormatter holding the payload.
				if (!state.itemGroup.batch.getConfirm().isBit64()) {
					controller.modifyOrder(payload, false);
					return;
				}

				Position sourcePos = state.positionById(payload.getContractId());
				param = new PositionDetailState();
				param.pricing = state.itemGroup.summary.getColorMode();

				param.position = payload;
				param.instrument = sourcePos;
				param.threshold = state.currentThreshold();

				controller.confirmDialogs.bind(param, new DurationFormatter(controller, payload));
			}
		}
	}

	public final void resetVolume(LifecycleEvent mode) {
		if (volumeField == null) {
			return;
		}

		// Clearing the tags on these six views makes updateSideButtons rewrite the buy and sell
		// texts on its next run.
		if (mode == LifecycleEvent.REDRAW) {
			ViewUtils.setTags(null, priceLabel, stopLossLabel, takeProfitLabel, buyButton, sellButton, sideBadge);
		}

		volumeField.setHintResource(R.string.a41);
	}


	public void bind(GestureEvent order) {
		if (order != null) {
			this.order = order;
			// Lines that are not new take direction, trade type and lot from their placed order,
			// or the instrument's default lot when the order is not found. New lines keep the
			// current field values.
			if (!order.isNewOrder()) {
				Order existing = session.findOrder(order.id);

				if (existing == null) {
					Position position = session.selectedPosition();
					int defaultLot = session.itemGroup.batch.getLotValue(position.getInstrumentId());
					amount = defaultLot;
				} else {
					orderKind = existing.getTradeType();
					closeSide = orderKind == OffsetFlag.CLOSE ? existing.getSide() : null;
					side = existing.getSide();
					amount = existing.getOrderLot();
				}

				BigDecimal defaultQty = BigDecimal.valueOf(amount);
				volumeField.setValue(defaultQty);
			}

			updateButtons(LifecycleEvent.REFRESH);
			updateSideButtons(LifecycleEvent.REFRESH);
			updateLevels(LifecycleEvent.REFRESH);
			return;
		}

		// bind(null) does not clear order; with a line bound, it opens a two-choice check whose
		// strings depend on whether side is set, and hands the result to a DialogAction with code
		// 6.
		if (this.order != null && controller != null) {
			String bullColor = ResourceUtils.getString(R.string.sw);
			String bearColor = ResourceUtils.getString(R.string.t6);
			String noColor = ResourceUtils.getString(R.string.sy);
			String baseColor = ResourceUtils.getString(R.string.t4);
			String sizeColor = ResourceUtils.getString(R.string.t7);
			String tpColor = ResourceUtils.getString(R.string.sx);
			String slColor = ResourceUtils.getString(R.string.t5);
			String timeColor = ResourceUtils.getString(R.string.sv);
			String btnYes = side == null ? tpColor : sizeColor;
			String btnNo = side != null ? baseColor : noColor;
			String titleOp = side == null ? timeColor : slColor;
			String titleTp = side != null ? bearColor : bullColor;
			ModeChangeListener listener = new ModeChangeListener(this);
			Promise<Boolean> dialog = controller.controller.requestCheck(btnYes, titleOp, btnNo, titleTp);
			DialogAction action = new DialogAction(listener, 6);

			((Promise) dialog).then(action);
		}
	}

	public final void handleEvent(LifecycleEvent mode, Object... extra) {
		if (mode == LifecycleEvent.REDRAW) {
			this.resetVolume(mode);
		}

		// Work needs inflated children and a ready controller; session is refreshed on every such
		// call before any branch reads it.
		if (this.getChildCount() != 0 && controller != null && controller.isReady()) {
			session = (PricingChartState) controller.controller.entry;

			if (mode == LifecycleEvent.VALIDATE && !ArrayUtils.isNullOrEmpty(extra)) {
				AtomicBoolean shown = new AtomicBoolean();
				EvaluationResponse payload = (EvaluationResponse) extra[0];
				// The order_lot entry is removed from the error map and shown on the volume field,
				// which is made visible if hidden.
				String error = (String) payload.getErrors().remove("order_lot");

				if (error != null) {
					String translated = TradeUtils.translateEnum(new String[0], error);

					volumeField.showError(translated);
					if (shown.compareAndSet(false, true)) {
						ViewUtils.setVisibilityIfChanged(volumeField, View.VISIBLE);
					}
				}
			}

			// && binds tighter than ||, so REFRESH resets only when session.needsRefresh is set.
			// Clearing the flag below keeps later REFRESH calls from wiping the selection again.
			if (mode == LifecycleEvent.CREATE || mode == LifecycleEvent.RESTART
					|| mode == LifecycleEvent.REFRESH && session.needsRefresh) {
				Position position = session.selectedPosition();
				int defaultLot = session.itemGroup.batch.getLotValue(position.getInstrumentId());
				amount = defaultLot;
				this.side = null;
				this.closeSide = null;
				this.orderKind = null;
				this.order = null;
				if (session != null) {
					TradingPreferences prefs = session.itemGroup.summary;

					OrderComparisons.setQuantityAndTarget(volumeField, BigDecimal.ONE, null);
					volumeField.editable = false;
					int buyHighlight = prefs.getColorMode().getHighlightRes(Direction.BUY);
					buyButton.setBackgroundResource(buyHighlight);
					int sellHighlight = prefs.getColorMode().getHighlightRes(Direction.SELL);
					sellButton.setBackgroundResource(sellHighlight);
				}

				session.needsRefresh = false;
				BigDecimal defaultQty = BigDecimal.valueOf(amount);
				// The default lot written here overrides the quantity of one set a few lines
				// above.
				volumeField.setValue(defaultQty);
			}

			if (mode == LifecycleEvent.EVENT && extra[0] instanceof AccountResponse) {
				// When nothing is left to close on the opposite side, closeSide is dropped. An
				// unplaced CLOSE line (id 0L) then makes the chart relayout, and this call returns
				// early without running the three updates.
				if (this.closeSide != null && session.getHoldingLot(this.closeSide.opposite()) == 0) {
					boolean canceled = this.order != null && this.order.id == 0L;
					boolean isClose = this.order != null && this.order.offsetFlag == OffsetFlag.CLOSE;
					this.closeSide = null;
					if (canceled && isClose) {
						controller.relayoutChart();
						return;
					}
				}

				long orderId = this.order != null ? this.order.id : 0L;

				// A placed order that no longer exists in the session clears the whole selection,
				// so the updates below render the empty state.
				if (orderId != 0L && session.findOrder(orderId) == null) {
					this.closeSide = null;
					this.side = null;
					this.orderKind = null;
					this.order = null;
				}
			}

			// A hidden panel skips the updates; its next visible call redraws from the current
			// state.
			if (ViewUtils.isVisible(this)) {
				updateButtons(mode, extra);
				updateSideButtons(mode, extra);
				updateLevels(mode, extra);
			}
		}
	}
}
