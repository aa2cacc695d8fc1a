/*
 * Subclass of PrefixHintEditText with the two-argument constructor that layout inflation calls; it
 * applies its own ViewBinder2 injector to itself the first time inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.textkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import app.order.ui.PrefixHintEditText;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

/**
 * Suppresses the Android lint check that reports custom views extending platform widgets rather
 * than their AppCompat versions.
 */
@SuppressLint("AppCompatCustomView")
public final class EditTextEx_ extends PrefixHintEditText implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public EditTextEx_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // The flag is set before inject, so injection happens at most once per instance and always
        // ahead of super.onFinishInflate.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
