/*
 * Subclass of DividerLineView with the two-argument constructor that layout inflation calls; it
 * applies its own ViewBinder2 injector to itself the first time inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.recycler.divider;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.decor.DividerLineView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class DashLine_ extends DividerLineView implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    /**
     * The constructor declares a checked Exception, so any code creating this view directly must
     * catch or declare it.
     */
    public DashLine_(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // Injection runs at most once since the flag is set first, and always before
        // super.onFinishInflate.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
