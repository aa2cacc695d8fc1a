/*
 * Extends OrderPanel with two changes: bind no longer runs the parent's binding in place but hands
 * it to MainThread.post inside a Runnable, and inflation ends with a one-time ViewBinder2
 * injection before the parent's onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.pricing.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.model.lines.GestureEvent;
import app.sort.OrderPanel;
import app.thread.MainThread;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class ChartOrderTpSlLayout_ extends OrderPanel implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public ChartOrderTpSlLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * The order is captured by the Runnable, so the parent's bind receives the same object later;
     * this method returns once the Runnable is posted, not once binding is done.
     */
    @Override
    public final void bind(final GestureEvent order) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                ChartOrderTpSlLayout_.super.bind(order);
            }
        });
    }

    /**
     * Injection runs at most once per instance because injected is raised before inject is called.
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
