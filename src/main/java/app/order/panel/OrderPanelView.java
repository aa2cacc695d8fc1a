package app.order.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.clock.ClockTask;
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

    /** Passes the event to the order line and the quick ticket. */
    public void handleEvent(LifecycleEvent event, Object... args) {
        if (orderForm != null) orderForm.handleEvent(event, args);
        if (ticket != null) ticket.dispatchEvent(event, args);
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
