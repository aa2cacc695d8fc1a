/*
 * Footer view that inflates its layout and looks up a title, a value, two dividers, a guideline
 * and two side texts. Both side texts are filled with a fixed amount of 50, formatted at scale 2
 * and put into a pattern read from a string resource. Each side text keeps the BigDecimal it last
 * showed in its tag, and its text is rewritten only when that tag differs.
 */
package app.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.aysonsoftware.trader.ats.R;

import app.format2.CachedFormatter;
import app.res.ResourceUtils;
import k0.thread.CopyUtils;

import java.math.BigDecimal;

public class SummaryFooterView extends ConstraintLayout {

    /**
     * This one value is shown on both side texts; CachedFormatter renders it at scale 2 before it
     * goes into valueFormat.
     */
    public final BigDecimal defaultAmount = new BigDecimal("50");
    public final CachedFormatter formatter = new CachedFormatter();

    public final TextView leftText, rightText, titleText, valueText;
    public final String valueFormat;

    public final View dividerTop;
    public final View dividerBottom;
    public final Guideline guideline;

    public SummaryFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.ce, this);

        titleText = findViewById(R.id.q4);
        valueText = findViewById(R.id.q9);
        valueFormat = ResourceUtils.getString(R.string.u3);

        dividerTop = findViewById(R.id.qm);
        dividerBottom = findViewById(R.id.ql);
        guideline = findViewById(R.id.qj);

        leftText = findViewById(R.id.q_);
        rightText = findViewById(R.id.q5);

        // On a fresh inflate the tag is null, so both texts are set once here. The equality check
        // only matters when a tag was already present.
        Object leftTag = leftText.getTag();
        if (leftTag == null || !CopyUtils.equalsNullSafe(leftTag, defaultAmount)) {
            leftText.setTag(defaultAmount);
            leftText.setText(String.format(valueFormat,
                    formatter.formatCached(defaultAmount, 2)));
        }
        Object rightTag = rightText.getTag();
        if (rightTag == null || !CopyUtils.equalsNullSafe(rightTag, defaultAmount)) {
            rightText.setTag(defaultAmount);
            rightText.setText(String.format(valueFormat,
                    formatter.formatCached(defaultAmount, 2)));
        }
    }

}
