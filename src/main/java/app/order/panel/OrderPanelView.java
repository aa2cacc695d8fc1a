package app.order.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import app.chart.action.ResetAction;
import app.clock.ClockTask;
import app.order2.SymbolKey;
import chart.model.ChartSettings;
import chart.model.Preferences;
import k0.chart2.ChartRenderer;
import app.cursor.CursorView;
import app.reply.EvaluationResponse;
import app.state.LifecycleEvent;
import app.trading.OrderModel;
import app.trading.TradingScreen;
import k0.chart.ChartView;

/**
 * The trade screen's trend tab: the chart with its cursor legend and bar clock, the order line
 * (OrderView), the quick ticket (OrderPanelView2) and the quote box. The children are found by
 * type once inflated; the screen sets itself as presenter.
 */
public class OrderPanelView extends ConstraintLayout {

    public TradingScreen presenter;
    public ChartView tradeScreen;
    public OrderView orderForm;
    public OrderPanelView2 ticket;
    public OrderSummaryView quoteBox;
    public CursorView cursorView;
    public ClockTask clockTask;
    public boolean clockRunning;
    public View clockView;
    public String shownKey;

    public OrderPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindChildren(this);
        if (orderForm != null) orderForm.host = this;
        if (ticket != null) ticket.presenter = this;
        if (quoteBox != null) quoteBox.presenter = this;
        if (tradeScreen != null) {
            clockView = tradeScreen;
            clockTask = new ClockTask(this);
        }
    }

    private void bindChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ChartView) tradeScreen = (ChartView) child;
            else if (child instanceof OrderView) orderForm = (OrderView) child;
            else if (child instanceof OrderPanelView2) ticket = (OrderPanelView2) child;
            else if (child instanceof OrderSummaryView) quoteBox = (OrderSummaryView) child;
            else if (child instanceof CursorView) cursorView = (CursorView) child;
            else if (child instanceof ViewGroup) bindChildren((ViewGroup) child);
        }
    }

    public final boolean isReady() {
        return presenter != null && presenter.isReady();
    }

    /** Whether the chart is there and the screen's model can be read. */
    public final boolean isBound() {
        return tradeScreen != null && isReady();
    }

    public final OrderModel getModel() {
        return (OrderModel) presenter.controller.entry;
    }

    public final void update(LifecycleEvent event, Object... args) {
        handleEvent(event, args);
    }

    /** Passes the event to the order line and the quick ticket; CREATE first resets the chart. */
    public void handleEvent(LifecycleEvent event, Object... args) {
        if (isBound() && (event == LifecycleEvent.CREATE || (event == LifecycleEvent.REFRESH && !chartKey().equals(shownKey)))) resetChart();
        if (orderForm != null) orderForm.handleEvent(event, args);
        if (ticket != null) ticket.dispatchEvent(event, args);
    }

    /** Hands the chart the model's settings, the screen's painters and the bars of the feed. */
    public final void resetChart() {
        final OrderModel model = getModel();
        shownKey = chartKey();
        final ChartRenderer renderer = tradeScreen.renderer;
        final ChartSettings settings = model.createChartSettings();
        settings.cache.enabled = cursorView != null && cursorView.isShown();
        renderer.listener = presenter;
        renderer.viewport.dataCache.handler = new OrderSummaryListener(this);
        renderer.queueViewPort(renderer.viewport.preferences != null ? renderer.viewport.preferences : Preferences.createDefault());
        renderer.viewport.lastBar = model.chartSubscriber.getLatest();
        renderer.enqueue(new ResetAction(settings, model.getBars()));
        final SymbolKey key = model.itemGroup.items == null ? null : model.itemGroup.findOrAddItem(false);
        renderer.queueAxisUpdate(key == null ? null : new ArrayList<>(key.getShapes()), true);
    }

    /** The contract and period the chart shows; another one on REFRESH resets the chart. */
    public final String chartKey() {
        final OrderModel model = getModel();
        return model.contractId + "/" + (model.itemGroup.listing == null ? null : model.itemGroup.listing.getType());
    }

    public void requestRefresh() {
        handleEvent(LifecycleEvent.REFRESH);
    }

    /** Redraws the order line from the model, dropping what was dragged but not sent. */
    public final void refreshOrder() {
        requestRefresh();
    }

    /** Drops the chart's order line once its order went to the server. */
    public final void clearMarkers() {
        if (orderForm != null) orderForm.order = null;
    }

    /** Redraws the order line after the server answered a chart order (deleted: a cancel). */
    public final void showResult(EvaluationResponse result, boolean deleted) {
        requestRefresh();
    }

    /** Shows or hides the order line's ticket. */
    public final void setExpanded(boolean expanded) {
        if (orderForm != null) orderForm.setVisibility(expanded ? VISIBLE : GONE);
    }
}
