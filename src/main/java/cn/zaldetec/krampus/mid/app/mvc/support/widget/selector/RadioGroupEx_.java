/*
 * Subclass of SegmentedRadioGroup with the two-argument constructor that layout inflation calls;
 * once its inflated children are attached, it applies its own ViewBinder2 injector to itself a
 * single time.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.selector;

import android.content.Context;
import android.util.AttributeSet;

import app.selector.SegmentedRadioGroup;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class RadioGroupEx_ extends SegmentedRadioGroup implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public RadioGroupEx_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // The flag is set ahead of inject so later onFinishInflate calls skip injection;
        // super.onFinishInflate runs on every pass, after injection on the first.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
