/*
 * Extends TradeListView so that a per-instance ViewBinder2 is applied to this view the first time
 * inflation finishes, and the parent's onFinishInflate always runs afterwards rather than before.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.pricing.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.sort.TradeListView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class ContractRelatedLayout_ extends TradeListView implements ViewFinder {
    public boolean injected = false;

    final public ViewBinder2 injector = new ViewBinder2();

    public ContractRelatedLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * The boolean guard means only the first call injects; subsequent calls only forward to
     * TradeListView.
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
