/*
 * Subclass of ExecutionsLayout whose constructor has already inflated and wired the list views, so
 * the one-time ViewBinder2 injection at onFinishInflate runs after that setup and before the
 * parent's onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;


public final class ExecutionsHistory_ extends ExecutionsLayout implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public ExecutionsHistory_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * The injected flag limits injection to the first call; later calls only forward to the
     * parent.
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
