// Stand-in for Material's MaterialButton (com.google.android.material.button): a framework Button whose background the helper builds.
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setInternalBackground */
    public void g(Drawable background) {
        super.setBackground(background);
    }
}
