// Stand-in for androidx.constraintlayout.widget.Guideline: an invisible line its ConstraintLayout places.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {
    float percent = -1f;
    /** android:orientation: 1 = vertical (the default, placing x), 0 = horizontal */
    int orientation = 1;

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setVisibility(GONE);
        if (attrs != null) orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
    }

    public void setGuidelinePercent(float ratio) {
        if (ratio == percent) return;
        // Kept in a field here; the library writes it to the ConstraintLayout.LayoutParams'
        // guidePercent and calls setLayoutParams.
        percent = ratio;
        if (getParent() != null) getParent().requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
    }
}
