/*
 * Subclass of ExpandableTradeView that adds a single ViewBinder2 injection when inflation
 * completes; the parent's onFinishInflate is called afterwards so it runs on an already injected
 * view.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.pricing.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.sort.ExpandableTradeView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class DepthLayout_ extends ExpandableTradeView implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public DepthLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * injected is set ahead of the inject call, so a second onFinishInflate, even one reached
     * during injection, does not inject again.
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
