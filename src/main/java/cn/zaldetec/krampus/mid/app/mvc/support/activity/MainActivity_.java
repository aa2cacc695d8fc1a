/*
 * Extends MainActivity so that its own ViewBinder2 injector is published as the shared
 * ViewBinder2.current while the parent's onCreate runs, and is applied to the activity after each
 * of the three setContentView overloads.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.activity.base.MainActivity;

import java.util.HashMap;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class MainActivity_ extends MainActivity implements ViewFinder {
    public final ViewBinder2 injector = new ViewBinder2();

    public MainActivity_() {
        new HashMap<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Keeps the previously shared binder and puts it back once super.onCreate returns; the
        // restore is not in a finally block, so it runs only when super.onCreate completes
        // normally.
        ViewBinder2 parent = ViewBinder2.current;
        ViewBinder2.current = injector;
        super.onCreate(savedInstanceState);
        ViewBinder2.current = parent;
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Injection comes after the super call so it runs against the content just set; each
        // setContentView call injects again, with no once-only flag as the views have.
        super.setContentView(layoutResID);
        injector.inject(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.inject(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        injector.inject(this);
    }
}
