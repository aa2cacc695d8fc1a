/*
 * Extends OrderTypeSelector so that the first completed inflation triggers an injection by a
 * ViewBinder2 owned by this instance, followed every time by the OrderTypeSelector
 * onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.order.panel.OrderTypeSelector;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class TradeOrderLayout_ extends OrderTypeSelector implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public TradeOrderLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * Setting injected before inject means a second onFinishInflate, even one reached during
     * injection, does not inject again.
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
