/*
 * Subclass of TradeDetailView that, on finishing inflation, runs its private ViewBinder2 over
 * itself exactly once and then lets the TradeDetailView onFinishInflate proceed, keeping injection
 * ahead of the parent's step.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.pricing.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.sort.TradeDetailView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class ChartPriceLayout_ extends TradeDetailView implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public ChartPriceLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * Because injected is flipped before inject runs, a nested or repeated onFinishInflate skips
     * straight to the parent call.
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
