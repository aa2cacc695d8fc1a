/*
 * Subclass of SafeTabLayout with the two-argument constructor that layout inflation calls; it
 * applies its own ViewBinder2 injector to itself the first time inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.design;

import android.content.Context;
import android.util.AttributeSet;

import app.tabs.SafeTabLayout;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class TabLayoutEx_ extends SafeTabLayout implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public TabLayoutEx_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // Setting the flag before inject means repeated onFinishInflate calls skip injection;
        // super.onFinishInflate runs on every pass, after injection on the first.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
