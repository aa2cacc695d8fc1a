/*
 * Subclass of OrderTicketView that applies its own ViewBinder2 to itself when inflation completes,
 * and then hands control to the parent's onFinishInflate so injection always precedes the parent's
 * finishing work.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.pricing.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.sort.OrderTicketView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class ChartOrderLimitLayout_ extends OrderTicketView implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public ChartOrderLimitLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * The injected guard limits injection to the first onFinishInflate call; later calls still
     * reach super.onFinishInflate.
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
