/*
 * HorizontalScrollView that reports to an optional ScrollListener: each scroll change passes the
 * new left offset, and each touch event passes -1 before the touch is handled normally. Flings are
 * always started with zero velocity.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView {
    public static interface ScrollListener {
        void onScrolled(HorizontalScrollViewEx target, int x);
    }

    public ScrollListener scrollListener;

    public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void fling(int velocityX) {
        // 忽略惯性滑动速度
        super.fling(0);
    }

    /**
     * The listener is called after super, so the view has already moved to offset l; with no
     * listener set the call is skipped.
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScrolled(this, l);
    }

    /**
     * -1 is sent for every touch event whatever its action, in place of a position, and the event
     * is still passed to super.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) scrollListener.onScrolled(this, -1);
        return super.onTouchEvent(ev);
    }

}
