/*
 * Sizes the order book to its measured height as a global layout listener. It recomputes how many
 * rows per side fit and, when the count changes, stores it on the view and asks the view to
 * re-render.
 */
package app.order.panel;

import android.view.ViewTreeObserver;

import app.trading.TradingScreen;
import app.state.LifecycleEvent;

public final class RowCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OrderBookView host;
    public final int headerHeight;
    public final int rowHeight;

    public RowCountUpdater(OrderBookView host, int headerHeight, int rowHeight) {
        this.host = host;
        this.headerHeight = headerHeight;
        this.rowHeight = rowHeight;
    }

    // Shows as many depth rows as fit below the header, at most ten.
    @Override
    public final void onGlobalLayout() {
        OrderBookView host = this.host;
        TradingScreen presenter = host.presenter;
        if (presenter != null && !presenter.U()) {
            // Example: a measured height of 560px with a 160px header and 76px rows gives
            // (560-160)/76 = 5 rows. A very tall view is capped at 10 because only ten rows exist.
            // A height below the header gives zero or less, which hides every row.
            int rows = Math.min(10, (host.getMeasuredHeight() - this.headerHeight) / this.rowHeight);
            // Only a change in count triggers the REFRESH, so repeated layout passes at the same
            // height do nothing.
            if (host.visibleRows != rows) {
                host.visibleRows = rows;
                host.onEvent(LifecycleEvent.REFRESH);
            }
        }
    }
}
