/*
 * Subclass of SelectorView with the two-argument constructor that layout inflation calls; it
 * applies its own ViewBinder2 injector to itself the first time inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.selector;

import android.content.Context;
import android.util.AttributeSet;

import app.selector.SelectorView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class ListSpinner_ extends SelectorView implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public ListSpinner_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // Because injected is set before inject, repeated passes skip injection, and the
        // superclass handler is always called after it on the first pass.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
