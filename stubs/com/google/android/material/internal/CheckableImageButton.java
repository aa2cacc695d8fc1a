// Stand-in for Material's CheckableImageButton (com.google.android.material.internal): an image button with checked and checkable flags.
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CheckableImageButton extends ImageButton {

    /** checked */
    public boolean d;
    /** checkable */
    public boolean e = true;

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
