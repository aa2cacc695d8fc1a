/*
 * Subclass of DatePicker with the two-argument constructor that layout inflation calls; it applies
 * its own ViewBinder2 injector to itself the first time inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.date.wheel;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.picker.DatePicker;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class DateWheel_ extends DatePicker implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public DateWheel_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // The public flag guards the injector so it runs at most once per instance; the superclass
        // handler is called on every pass, after injection on the first.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
