/*
 * Extends ButtonGroupView so that the end of inflation first runs a one-time injection from this
 * instance's ViewBinder2 and then the ButtonGroupView onFinishInflate, keeping that order on every
 * call.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.setting.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.controls.ButtonGroupView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class ConfirmLayout_ extends ButtonGroupView implements ViewFinder {
    public boolean injected = false;

    public final ViewBinder2 injector = new ViewBinder2();


    public ConfirmLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // leaves the shared registry unchanged
        ViewBinder2.current = ViewBinder2.current;
    }

    /**
     * injected is set before inject, so only the first onFinishInflate call injects; all calls
     * reach the parent.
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
