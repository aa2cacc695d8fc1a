/*
 * SafeNestedScrollView whose touch interception can be turned off through the public
 * interceptTouches flag, which starts out true.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.ui.widget.SafeNestedScrollView;

public class NestedScrollViewEx extends SafeNestedScrollView {
    public boolean interceptTouches = true;

    public NestedScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With the flag false the && short-circuits, super is never consulted, and false lets touches
     * go to the children.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouches && super.onInterceptTouchEvent(ev);
    }
}
