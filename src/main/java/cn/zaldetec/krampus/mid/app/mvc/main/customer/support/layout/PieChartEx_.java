/*
 * Extends ChartRowView so that, once its inflated children exist, a ViewBinder2 owned by this
 * instance runs against the view a single time before the parent's onFinishInflate logic
 * continues.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.customer.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.orderbook.ChartRowView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class PieChartEx_ extends ChartRowView implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public PieChartEx_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * injected is set before inject is called, so a repeated or re-entrant onFinishInflate skips
     * injection and only calls the parent.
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
