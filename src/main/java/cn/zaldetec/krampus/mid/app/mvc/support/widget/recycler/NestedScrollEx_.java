/*
 * Subclass of SafeNestedScrollView with the two-argument constructor that layout inflation calls;
 * each instance applies its own ViewBinder2 injector to itself once its inflated children are in
 * place.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.widget.SafeNestedScrollView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class NestedScrollEx_ extends SafeNestedScrollView implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public NestedScrollEx_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // The flag is set before inject runs, so injection happens at most once per instance, and
        // the superclass handler always comes after it on the first pass.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
