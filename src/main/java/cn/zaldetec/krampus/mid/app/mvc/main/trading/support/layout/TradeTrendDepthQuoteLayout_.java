/*
 * Extends OrderSummaryView so that the first completed inflation runs an injection from a
 * ViewBinder2 held by this instance, and the OrderSummaryView onFinishInflate always follows it.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.order.panel.OrderSummaryView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class TradeTrendDepthQuoteLayout_ extends OrderSummaryView implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public TradeTrendDepthQuoteLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * Because injected is flipped before inject, a second or re-entrant onFinishInflate goes
     * straight to the parent without injecting.
     */
    @Override
    public final void onFinishInflate() {
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
