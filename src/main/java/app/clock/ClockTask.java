package app.clock;

import app.chart.action.TickAction;
import app.order.panel.OrderPanelView;

/**
 * The trade screen's bar clock: once a second, while the panel's clock runs, the chart redraws
 * for the bar-close countdown.
 */
public final class ClockTask implements Runnable {

    public final OrderPanelView panel;

    public ClockTask(OrderPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.clockRunning && panel.tradeScreen != null) {
            panel.tradeScreen.controller.enqueue(new TickAction());
            panel.clockView.postDelayed(this, 1000L);
        }
    }
}
