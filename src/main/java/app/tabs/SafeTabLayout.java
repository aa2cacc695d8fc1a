/*
 * Wraps the three touch-handling entry points of the superclass so that an
 * IllegalArgumentException raised there is logged under the tag TabLayoutEx and turned into a
 * false result instead of propagating. Other exception types still pass through. Two helpers push
 * arrays of title strings onto objects obtained from the superclass.
 */
package app.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.logging.LoggerFactory;
import app.status.ErrorCode;
import k0.nc.e;

public class SafeTabLayout extends e {
	
	public SafeTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	@Override
	public final boolean dispatchTouchEvent(final MotionEvent ev) {
		try {
			return super.dispatchTouchEvent(ev);
		} catch (IllegalArgumentException x) {
			LoggerFactory.get("TabLayoutEx").log(ErrorCode.FAILURE, "dispatch");
		}
		// Reached only after the catch, so the event is reported as not handled.
		return false;
	}
	
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException x) {
			LoggerFactory.get("TabLayoutEx").log(ErrorCode.FAILURE, "intercept");
		}
		return false;
	}
	
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException x) {
			LoggerFactory.get("TabLayoutEx").log(ErrorCode.FAILURE, "touch");
		}
		return false;
	}
	
	
	public final void addTabs(final String[] tabTitles) {
		e.e_2 tab;
		// Each title passes through g() and c() before b(); for an empty array nothing happens.
		for (String title : tabTitles) {
			tab = g();
			tab.c(title);
			// the first tab added is selected
			b(tab, a_4.isEmpty());
		}
	}
	
	
	public final void setTabTitles(final String[] tabTitles) {
		// The loop is bounded by a_4.size(), not by the array, so tabTitles needs at least that
		// many entries or it throws ArrayIndexOutOfBoundsException; extra titles are ignored.
		for (int i = 0; i < a_4.size(); i++) {
			final String title = tabTitles[i];
			final e.e_2 tab = f(i);
			// A null result from f(i) is skipped, so that index keeps its old title.
			if (tab != null) {
				tab.c(title);
			}
		}
	}
	
}
