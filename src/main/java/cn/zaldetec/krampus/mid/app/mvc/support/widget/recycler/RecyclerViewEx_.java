/*
 * Subclass of FixedRecyclerView with the two-argument constructor that layout inflation calls;
 * each instance applies its own ViewBinder2 injector to itself when inflation of this view
 * finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.widget.FixedRecyclerView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class RecyclerViewEx_ extends FixedRecyclerView implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public RecyclerViewEx_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // Guarded by the public injected flag, set before inject so later passes skip it;
        // super.onFinishInflate is reached on every pass, after injection on the first.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
