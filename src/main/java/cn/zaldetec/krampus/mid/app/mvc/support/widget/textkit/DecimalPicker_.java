/*
 * Subclass of NumberInputView with the two-argument constructor that layout inflation calls; it
 * applies its own ViewBinder2 injector to itself the first time inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.textkit;

import android.content.Context;
import android.util.AttributeSet;

import app.order.ui.NumberInputView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class DecimalPicker_ extends NumberInputView implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public DecimalPicker_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // Injection runs at most once per instance because the flag is set first; the superclass
        // handler follows it on the first pass and runs alone afterwards.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
