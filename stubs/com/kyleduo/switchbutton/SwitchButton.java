// Stand-in for the SwitchButton library (com.kyleduo.switchbutton.SwitchButton): the framework's Switch does the checking and drawing.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
