/*
 * Extends OrderSummaryView so that the end of inflation triggers one injection by this view's own
 * ViewBinder2, followed by the parent's onFinishInflate, which therefore runs with injection
 * already done.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.pricing.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.sort.OrderSummaryView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class ChartPanelLayout_ extends OrderSummaryView implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public ChartPanelLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * The flag makes injection a first-call-only step; every call, including later ones, still
     * forwards to the parent.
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
