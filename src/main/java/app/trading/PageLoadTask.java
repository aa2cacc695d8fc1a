/*
 * Task that appends the next page of one history type, but only while that type is still the
 * holder's active page. It returns false and loads nothing once the page is no longer active, and
 * true after the load has run.
 */
package app.trading;

import k0.model2.Option;

public final class PageLoadTask extends Option {

    public final TradingHistoryController controller;

    public final OrderTypeHolder state;

    public final OrderTypeHolder.OrderType page;

    public PageLoadTask(TradingHistoryController tradingHistoryController, OrderTypeHolder orderTypeHolder, OrderTypeHolder.OrderType orderType) {
        super(true, false, false);
        this.controller = tradingHistoryController;
        this.state = orderTypeHolder;
        this.page = orderType;
    }

    @Override
    public final Object getValue() {
        if (!this.state.isPageActive(this.page)) {
            return false;
        }
        // With append set to true, loadPage reads the cursor from the existing series, so a page
        // of this type must already have been loaded.
        this.controller.loadPage(this.state, this.page, true);
        return true;
    }
}
