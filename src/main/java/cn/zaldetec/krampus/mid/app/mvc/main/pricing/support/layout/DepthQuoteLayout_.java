/*
 * Subclass of TradeRowView that runs its own ViewBinder2 on itself once inflation finishes, then
 * calls the parent's onFinishInflate, so injection always comes first.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.pricing.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.sort.TradeRowView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class DepthQuoteLayout_ extends TradeRowView implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public DepthQuoteLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * Setting injected before inject keeps this to one injection per instance, even if
     * onFinishInflate is called again.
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
