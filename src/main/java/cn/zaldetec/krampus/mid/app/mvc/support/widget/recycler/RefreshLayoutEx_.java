/*
 * Subclass of IconSheet with the two-argument constructor that layout inflation calls; it applies
 * its own ViewBinder2 injector to itself the first time inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.widget.IconSheet;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class RefreshLayoutEx_ extends IconSheet implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public RefreshLayoutEx_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // Setting the flag first keeps injection to one run per instance; the superclass
        // onFinishInflate is called on every pass, following injection on the first.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
