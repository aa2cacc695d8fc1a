/*
 * Shows a dialog describing a position or order from a PositionDetailState and hands the state to
 * the presenter on confirmation. bind stores the state and presenter and shows the dialog. onShow
 * then builds two optional sentences, a TP/SL trigger description in marginText and a threshold
 * warning in statusText, and picks which panels are visible from state.checked. It also fills a
 * PositionRowAdapter with one ColoredLabel per detail row. PositionDetailScreen assigns the view
 * fields, and state.position and state.pricing must be set before the dialog shows.
 */
package trader.order.detail;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.dialog.ManagedDialogFragment;
import app.format2.NumberFormatter;
import app.format2.TrendFormatter;
import app.order.Direction;
import app.order.ExitType;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.ConditionType;
import app.order.StopType2;
import app.order.TimeInForce;
import app.presenter.DialogPresenter;
import app.res.ResourceUtils;
import k0.thread.ListUtils;
import app.trading.model.OrderRequest;
import app.ui.decor.DividerItemDecoration;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;
import app.util.view.FilenameFormatter;

/**
 * Экран просмотра деталей позиции или ордера
 */
public class PositionDetailScreenBase extends ManagedDialogFragment {
    public static final int SCREEN_DEFAULT_VALUE = 0;

    public Button closeButton;
    public Button actionButton;
    public CompoundButton toggle;
    public View divider;

    public TextView statusText;
    public TextView summaryText;
    public TextView priceText;
    public LinearLayout tpSlLayout;
    public View tpSlDivider;
    public TextView marginText;
    public FixedRecyclerView recyclerView;
    public PositionRowAdapter adapter;

    public PositionDetailState state;

    public void bind(PositionDetailState state, DialogPresenter presenter) {
        // This is skipped while visible, so the state of an open dialog cannot be replaced.
        if (!visible) {
            this.state = state;
            this.presenter = presenter;
            show("f");
        }
    }

    @Override
    public final Object getCustomView() {
        return state;
    }

    @Override
    public final void onShow() {
        // Saving is off so no restored checked state can leak in; the toggle is set to
        // state.checked further down.
        toggle.setSaveEnabled(false);
        toggle.setChecked(false);

        closeButton.setText(R.string.yr);
        summaryText.setText(R.string.z2);

        actionButton.setText(R.string.ys);

        ViewUtils.setVisibilityAll(View.VISIBLE, tpSlLayout, priceText);

        // showMessage can be true only when showPrice is, because isPriceBeyondThreshold returns
        // false unless the TP/SL order is active.
        boolean showPrice = state.isTpSlActive();
        boolean showMessage = state.isPriceBeyondThreshold();

        // checked selects the compact layout: the dividers are shown and the list and price panels
        // are hidden.
        boolean showSecondPanel = state.checked;

        if (showPrice) {
            OrderRequest position = state.position;
            String marginValue;
            // Without a position or instrument the margin text is set to null rather than left
            // over from a previous show.
            if (position != null && state.instrument != null) {
                BigDecimal trigger1 = position.getTpPrice();
                BigDecimal trigger2 = position.getSlPrice();
                BigDecimal price = position.getOrderPrice();
                BigDecimal price2 = position.getOrderPrice2();
                // Без TP берётся вторая цена ордера
                BigDecimal limitOrderPrice = trigger1 != null ? price : price2;
                // The trigger and limit come from the same leg. A BUY with TP 105 and order price
                // 104 gives trigger 105 and limit 104; an order with only SL 95 gives trigger 95
                // and getOrderPrice2 as the limit.
                BigDecimal limitPrice = trigger1 != null ? trigger1 : trigger2;
                boolean allowLimit = position.getSide().isBuy() && trigger1 != null;
                boolean stopLoss = position.getSide() == Direction.SELL && trigger2 != null;

                String text = ResourceUtils.getString(R.string.z6);
                String textSync = ResourceUtils.getString(R.string.z9);
                String limitPriceCondition = ResourceUtils.getString(R.string.z7);
                String limitPriceToCompareWithStop = ResourceUtils.getString(R.string.z8);
                String stopLossPriceString = ResourceUtils.getString(R.string.z4);
                String trailLimit = ResourceUtils.getString(R.string.z5);
                // A BUY with TP or a SELL with SL gets the z5 label; any other side and leg
                // combination gets z4.
                String tpSl = allowLimit || stopLoss ? trailLimit : stopLossPriceString;
                String moreParams = position.getSide().isBuy() ? text : textSync;
                String lot = state.formatter.formatInt(position.getOrderLot());
                String limitOrderPriceText = TrendFormatter.INSTANCE.formatCached(
                        limitOrderPrice,
                        state.instrument.scale);

                // Five arguments fill z7 in order: the leg label, the trigger price, the limit
                // clause, the side text and the lot. With no limit price, the clause becomes the
                // MARKETS label instead of the z8 sentence.
                marginValue = String.format(limitPriceCondition,
                        tpSl,
                        TrendFormatter.INSTANCE.formatCached(
                                limitPrice,
                                state.instrument.scale
                        ),
                        limitOrderPrice == null ?
                                NumberFormatter.enumLabel(ConditionType.MARKETS, "---") :
                                String.format(limitPriceToCompareWithStop, limitOrderPriceText),
                        moreParams,
                        lot);
            } else {
                marginValue = null;
            }
            marginText.setText(marginValue);
        }

        if (showMessage) {
            OrderRequest position = state.position;
            String statusValue;
            if (position != null && state.instrument != null) {
                BigDecimal tpPx = position.getTpPrice();
                BigDecimal slPx = position.getSlPrice();
                // This uses the same trigger choice as isPriceBeyondThreshold: TP when present,
                // otherwise SL.
                BigDecimal orderingPx = tpPx != null ? tpPx : slPx;

                boolean allowLimit = position.getSide() == Direction.BUY && tpPx != null;
                boolean stopLoss = position.getSide() == Direction.SELL && slPx != null;

                String orderingPxText = TrendFormatter.INSTANCE.formatCached(orderingPx, state.instrument.scale);
                String stopLossPriceString = ResourceUtils.getString(R.string.z4);
                String trailLimit = ResourceUtils.getString(R.string.z5);
                String syncOffText = ResourceUtils.getString(R.string.z_);
                String syncOnText = ResourceUtils.getString(R.string.za);
                // Here z5 goes to orders that are neither a BUY with TP nor a SELL with SL, and
                // those two cases get z4.
                String sideText = !allowLimit && !stopLoss ? trailLimit : stopLossPriceString;
                // state.checked picks between the za and z_ sentences; both take the trigger price
                // and then the leg label.
                statusValue = String.format(state.checked ? syncOnText : syncOffText, orderingPxText, sideText);
            } else {
                statusValue = null;
            }
            statusText.setText(statusValue);
        }

        // Visibility is applied after both texts are built. statusText shows only with a threshold
        // warning, and marginText shows only for an active TP/SL order when checked is false. With
        // checked true, the list and price panels are hidden and both dividers are shown.
        ViewUtils.setVisibilityIfChanged(statusText, showMessage ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibilityAll(showSecondPanel ? View.VISIBLE : View.GONE, tpSlDivider, divider);
        ViewUtils.setVisibilityAll(showSecondPanel ? View.GONE : View.VISIBLE, recyclerView, tpSlLayout, priceText);
        ViewUtils.setVisibilityIfChanged(marginText, showPrice && !showSecondPanel ? View.VISIBLE : View.GONE);

        // A new adapter is created on every show and kept in the adapter field for the fill below.
        recyclerView.setAdapter(adapter = new PositionRowAdapter());
        FilenameFormatter.configureRecycler(1, recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(K(), true));

        // From here on state.position is read without a null check, so the dialog must be bound
        // with a position.
        OrderRequest position = state.position;
        Direction side = position.getSide();
        // A missing instrument shows as "--- ---".
        String instrumentText = (state.instrument == null ? "---" : state.instrument.displayName) + " " + (state.instrument == null ? "---" : state.instrument.code);
        OffsetFlag tradeType = position.getTradeType();
        ArrayList<ColoredLabel> list = new ArrayList<>();
        TimeInForce expire = position.getExpireType();

        list.add(new ColoredLabel(R.string.yw, instrumentText));
        String sideText = NumberFormatter.enumLabel(side, "---");
        // BUY takes the scheme's down color and every other side takes its up color, so
        // state.pricing must be set.
        list.add(new ColoredLabel(R.string.z0, ResourceUtils.getColor(Direction.BUY == side ?
                state.pricing.getDownColor() : state.pricing.getUpColor()),
                sideText));
        list.add(new ColoredLabel(R.string.zb, NumberFormatter.enumLabel(tradeType, "---")));

        // For a TP_SL order that is not CLOSE, the type row names the leg (TP when a TP price
        // exists, else SL) instead of the order type.
        boolean showTpSl = position.getTradeType() != OffsetFlag.CLOSE && position.getOrderType() == OrderType.TP_SL;

        if (showTpSl) {
            ExitType exitType = position.getTpPrice() != null ? ExitType.TP : ExitType.SL;
            list.add(new ColoredLabel(R.string.yy, NumberFormatter.enumLabel(exitType, "---")));
        } else {
            list.add(new ColoredLabel(R.string.yy, NumberFormatter.enumLabel(position.getOrderType(), "---")));
        }

        list.add(new ColoredLabel(R.string.yu, NumberFormatter.enumLabel(expire, "---")));
        list.add(new ColoredLabel(R.string.ze, state.formatter.formatInt(position.getOrderLot())));

        // The price rows depend on the type. An opening TP_SL adds trigger and exit price, with
        // the jc text when the exit price is null; a closing TP_SL adds TP and SL; LIMIT adds the
        // order price; TRAIL adds the offset; other types add none. A LIMIT order with no close
        // price type therefore yields seven rows.
        if (position.getOrderType() == OrderType.TP_SL) {
            if (position.getTradeType() != OffsetFlag.CLOSE) {
                String placeholder = ResourceUtils.getString(R.string.jc);
                BigDecimal activationEntry = position.getTpPrice() != null ? position.getTpPrice() : position.getSlPrice();
                BigDecimal activationExit = position.getTpPrice() != null ? position.getOrderPrice() : position.getOrderPrice2();

                list.add(new ColoredLabel(R.string.zd, state.format(activationEntry)));
                list.add(new ColoredLabel(R.string.yx, activationExit != null ? state.format(activationExit) : placeholder));
            } else {
                list.add(new ColoredLabel(R.string.z3, state.format(position.getTpPrice())));
                list.add(new ColoredLabel(R.string.z1, state.format(position.getSlPrice())));
            }
        } else if (position.getOrderType() == OrderType.LIMIT) {
            list.add(new ColoredLabel(R.string.yz, state.format(position.getOrderPrice())));
        } else if (position.getOrderType() == OrderType.TRAIL) {
            list.add(new ColoredLabel(R.string.zc, state.format(position.getTrailOffset())));
        }

        StopType2 stopType = position.getClosePxType();
        if (tradeType != OffsetFlag.CLOSE && stopType != null) {
            // POINT close prices are formatted with 0 decimals; other types use the instrument
            // scale, or 0 when there is no instrument.
            int pairs = stopType == StopType2.POINT ? 0 : state.instrument != null ? state.instrument.scale : 0;
            // The label ids come from the stop type, so each type supplies its own TP and SL
            // wording.
            int tpStringId = stopType.getTextFor(ExitType.TP);
            int slStringId = stopType.getTextFor(ExitType.SL);
            list.add(new ColoredLabel(tpStringId, TrendFormatter.INSTANCE.formatCached(position.getCloseTpPx(), pairs)));
            list.add(new ColoredLabel(slStringId, TrendFormatter.INSTANCE.formatCached(position.getCloseSlPx(), pairs)));
        }

        // The adapter's items are replaced with the new rows before refresh is asked to redraw
        // them.
        ListUtils.replaceAll(adapter.items, list);
        adapter.refresh();

        // The toggle shows state.checked, so confirming without touching it sends enabled as the
        // inverse of checked.
        toggle.setChecked(showSecondPanel);

        // The action button confirms: the state goes to the presenter with enabled read from the
        // "don't ask again" toggle (checked turns the confirmation off).
        actionButton.setOnClickListener(new ViewUtils.DebouncedClickListener(v -> {
            hide();
            state.enabled = !toggle.isChecked();
            if (presenter != null) presenter.onResult(state);
        }));
    }
}
