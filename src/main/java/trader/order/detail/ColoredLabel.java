/*
 * A row of the position detail list: a string resource id for the label, the value wrapped in a
 * SpannableString, and the value's color, which falls back to the f7 color resource when no color
 * is passed.
 */
package trader.order.detail;

import android.text.SpannableString;

import com.aysonsoftware.trader.ats.R;

import app.res.ResourceUtils;

public class ColoredLabel {
    public int labelResId;
    public final int color;
    public SpannableString text;

    public ColoredLabel() {
        color = ResourceUtils.getColor(R.color.f7);
    }

    public ColoredLabel(int label, String valueText) {
        this(label, ResourceUtils.getColor(R.color.f7), valueText);
    }

    public ColoredLabel(int label, int valueColor, String valueText) {
        ResourceUtils.getColor(R.color.f7);
        this.labelResId = label;
        this.color = valueColor;
        this.text = new SpannableString(valueText);
    }
}
