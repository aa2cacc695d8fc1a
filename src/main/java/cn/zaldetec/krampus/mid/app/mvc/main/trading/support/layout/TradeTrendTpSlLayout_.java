/*
 * Extends OrderView so that bindOrder passes the parent's binding to MainThread.post inside a
 * Runnable instead of running it immediately, and so that a one-time ViewBinder2 injection runs
 * when inflation finishes, before the parent's onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.model.lines.GestureEvent;
import app.order.panel.OrderView;
import app.thread.MainThread;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class TradeTrendTpSlLayout_ extends OrderView implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public TradeTrendTpSlLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * The order is captured by the Runnable and handed to the parent's bindOrder later; this
     * method returns once the Runnable is posted, before any binding has happened.
     */
    @Override
    public final void bindOrder(final GestureEvent order) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                TradeTrendTpSlLayout_.super.bindOrder(order);
            }
        });
    }

    /**
     * Only the first call injects because injected is set first and never cleared.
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
