/*
 * Subclass of OrderPanelView2 that, when its inflated children exist, runs its own ViewBinder2
 * against itself exactly once, then lets the OrderPanelView2 onFinishInflate proceed, so injection
 * always precedes the parent's step.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.order.panel.OrderPanelView2;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class TradeTrendLimitLayout_ extends OrderPanelView2 implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public TradeTrendLimitLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * Raising injected before inject keeps repeat or nested calls from injecting again; all calls
     * reach the parent.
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
