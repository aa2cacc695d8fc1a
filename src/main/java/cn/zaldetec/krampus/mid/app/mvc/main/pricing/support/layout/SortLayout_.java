/*
 * Subclass of SortPanel that, when its inflated children are in place, applies its own ViewBinder2
 * to itself a single time and then defers to SortPanel's onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.pricing.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.sort.SortPanel;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class SortLayout_ extends SortPanel implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public SortLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * Injection happens only on the first call because injected is never cleared once set.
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
