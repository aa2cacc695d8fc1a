/*
 * Subclass of DateTimePicker with the two-argument constructor that layout inflation calls; it
 * applies its own ViewBinder2 injector to itself the first time inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.date.wheel;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.picker.DateTimePicker;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class DateTimeWheel_ extends DateTimePicker implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public DateTimeWheel_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // Because injected is set before inject is called, later passes never inject again, while
        // super.onFinishInflate still runs on every pass, after injection on the first.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
