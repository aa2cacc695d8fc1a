/*
 * Extends OrderPanelView so that handleEvent and requestRefresh run the parent's versions from a
 * Runnable given to MainThread.post instead of in place, and so that a ViewBinder2 owned by this
 * instance is applied once when inflation finishes, ahead of the parent's onFinishInflate. Callers
 * of either method get control back as soon as the Runnable is posted.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.order.panel.OrderPanelView;
import app.state.LifecycleEvent;
import app.thread.MainThread;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class TradeTrendLayout_ extends OrderPanelView implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public TradeTrendLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * event and args are captured by the Runnable; args is the caller's own array, so any change
     * made to it before the Runnable runs is what the parent receives.
     */
    @Override
    public final void handleEvent(final LifecycleEvent event, final Object... args) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                TradeTrendLayout_.super.handleEvent(event, args);
            }
        });
    }

    /**
     * Every call posts its own Runnable; nothing here merges repeated requests, so three quick
     * calls mean three parent requestRefresh calls.
     */
    @Override
    public final void requestRefresh() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                TradeTrendLayout_.super.requestRefresh();
            }
        });
    }

    /**
     * Injection happens only on the first call because injected is set before inject and never
     * cleared.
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
