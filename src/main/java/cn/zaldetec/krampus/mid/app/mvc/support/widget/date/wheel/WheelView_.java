/*
 * Subclass of NumberPicker with the two-argument constructor that layout inflation calls; each
 * instance owns a ViewBinder2 injector that it applies to itself once inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.date.wheel;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.picker.NumberPicker;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class WheelView_ extends NumberPicker implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public WheelView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // Injection happens at most once because the flag is set first, and it always precedes the
        // superclass onFinishInflate on the pass where it runs.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
