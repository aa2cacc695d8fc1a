/*
 * Extends SummaryFooterView so that finishing inflation first runs this instance's ViewBinder2
 * against the view, once only, and then continues with the SummaryFooterView onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.pricing.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.sort.SummaryFooterView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class DepthPreviewLayout_ extends SummaryFooterView implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public DepthPreviewLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * Only the first call injects; the guard is never reset, so re-inflating the same instance
     * does not trigger a second injection.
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
