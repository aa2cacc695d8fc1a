/*
 * Builds a group of eight labelled toggle cells from layout R.layout.dh. Each cell is a
 * FrameLayout holding a toggle under R.id.kb and a label under R.id.ka. The constructor exposes
 * the toggles as final fields, sets each label's text resource and leaves controller null.
 */
package app.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aysonsoftware.trader.ats.R;

import app.order.SettingsFlags;
import app.ui.util.ViewUtils;

public class ButtonGroupView extends LinearLayout {
    public final CompoundButton firstToggle;
    public final CompoundButton secondToggle;
    public final CompoundButton thirdToggle;
    public final CompoundButton fourthToggle;
    public final CompoundButton fifthToggle;
    public final CompoundButton sixthToggle;
    public final CompoundButton seventhToggle;
    public final CompoundButton eighthToggle;

    public SettingsFlags controller;

    public ButtonGroupView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.dh, this);
        // The variable names do not match the toggle fields: lastCell (R.id.ub) supplies
        // firstToggle, and firstCell (R.id.u_) supplies eighthToggle.
        FrameLayout lastCell = findView(R.id.ub);
        FrameLayout frameLayout1 = findView(R.id.u8);
        FrameLayout frameLayout2 = findView(R.id.u9);
        FrameLayout frameLayout3 = findView(R.id.ua);
        FrameLayout frameLayout4 = findView(R.id.u7);
        FrameLayout frameLayout5 = findView(R.id.ud);
        FrameLayout frameLayout6 = findView(R.id.uc);
        FrameLayout firstCell = findView(R.id.u_);
        // Every cell reuses the ids kb and ka, so each lookup must run on its own cell; a search
        // from this view would return the same first match every time.
        firstToggle = lastCell.findViewById(R.id.kb);
        secondToggle = frameLayout1.findViewById(R.id.kb);
        thirdToggle = frameLayout2.findViewById(R.id.kb);
        fourthToggle = frameLayout3.findViewById(R.id.kb);
        fifthToggle = frameLayout4.findViewById(R.id.kb);
        sixthToggle = frameLayout5.findViewById(R.id.kb);
        seventhToggle = frameLayout6.findViewById(R.id.kb);
        eighthToggle = firstCell.findViewById(R.id.kb);
        ViewUtils.setTextResource(lastCell.findViewById(R.id.ka), R.string.x7);
        ViewUtils.setTextResource(frameLayout1.findViewById(R.id.ka), R.string.x3);
        ViewUtils.setTextResource(frameLayout2.findViewById(R.id.ka), R.string.x4);
        ViewUtils.setTextResource(frameLayout3.findViewById(R.id.ka), R.string.x6);
        ViewUtils.setTextResource(frameLayout4.findViewById(R.id.ka), R.string.x2);ViewUtils.setTextResource(frameLayout5.findViewById(R.id.ka),R.string.x9);
        ViewUtils.setTextResource(frameLayout6.findViewById(R.id.ka),R.string.x8);
        ViewUtils.setTextResource(firstCell.findViewById(R.id.ka),R.string.x5);
    }

    /**
     * Generic wrapper over findViewById, typed by the assignment target. A wrong view type throws
     * ClassCastException at the caller, and a missing id yields null.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
