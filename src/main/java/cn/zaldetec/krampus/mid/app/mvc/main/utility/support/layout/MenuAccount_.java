/*
 * Extends TradeRowView so that, when layout inflation of this row finishes, its own ViewBinder2
 * injector is applied to it at most once, before the parent's own finish-inflate handling runs.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.utility.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.trades.TradeRowView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class MenuAccount_ extends TradeRowView implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public MenuAccount_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // The flag is set before inject is called, so a repeated onFinishInflate call skips
        // injection and only reaches the superclass handler.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
