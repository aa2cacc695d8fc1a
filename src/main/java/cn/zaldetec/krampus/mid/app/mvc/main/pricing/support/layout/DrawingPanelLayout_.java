/*
 * Extends LineTypeBar so that the first completed inflation triggers an injection by a ViewBinder2
 * held by this instance, after which the LineTypeBar onFinishInflate runs as usual.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.pricing.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.sort.LineTypeBar;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class DrawingPanelLayout_ extends LineTypeBar implements ViewFinder {
    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public DrawingPanelLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * The flag is raised before inject, so repeat or nested calls bypass injection and go directly
     * to the parent.
     */
    @Override
    public final void onFinishInflate() {
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
