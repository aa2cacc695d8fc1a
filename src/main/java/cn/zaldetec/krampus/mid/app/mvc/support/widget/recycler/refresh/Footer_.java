/*
 * Subclass of ExpandArrowView with the two-argument constructor that layout inflation calls; it
 * applies its own ViewBinder2 injector to itself the first time inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.recycler.refresh;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.expand.ExpandArrowView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class Footer_ extends ExpandArrowView implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public Footer_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // The flag is set before inject, so later onFinishInflate passes skip injection while
        // still calling the superclass handler, which on the first pass follows injection.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
