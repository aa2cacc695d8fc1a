/*
 * A NestedScrollView whose three touch entry points catch IllegalArgumentException from the base
 * class. Each logs the failing method with the view's resource name and returns a fixed result
 * instead of throwing. dispatchTouchEvent reports the event as handled. onInterceptTouchEvent and
 * onTouchEvent report it as not handled, so a failed intercept leaves the gesture with the
 * children.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import app.ui.util.ViewUtils;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.status.ErrorCode;

public class SafeNestedScrollView extends NestedScrollView {
	public final Logger2 log;

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			return super.dispatchTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Logger2 log = this.log;
			String resourceName = ViewUtils.getResourceName(this);
			String msg = "dispatchTouchEvent(" + resourceName + ")";
			log.log(ErrorCode.FAILURE, msg);
			// Returning true marks the event consumed, so dispatch stops here after the failure.
			return true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Logger2 log = this.log;
			String resourceName = ViewUtils.getResourceName(this);
			String msg = "onInterceptTouchEvent(" + resourceName + ")";
			log.log(ErrorCode.FAILURE, msg);
			// Returning false means children keep receiving this gesture.
			return false;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Logger2 log = this.log;
			String resourceName = ViewUtils.getResourceName(this);
			String msg = "onTouchEvent(" + resourceName + ")";
			log.log(ErrorCode.FAILURE, msg);
			// Returning false reports the event as not handled by this view.
			return false;
		}
	}

	public SafeNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each instance gets its own logger under this tag, and all three handlers share it.
		log = LoggerFactory.getLogger("NestedScrollViewEx");
	}
}
