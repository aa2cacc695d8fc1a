/*
 * Checks that SegmentedRadioGroup pulls each segment left over its neighbour by the stroke width,
 * except the last, so shared borders draw once.
 */
package app.selector;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SegmentedRadioGroupTest {

    @Test
    public void segmentsOverlapByTheStrokeExceptTheLast() {
        SegmentedRadioGroup group = new SegmentedRadioGroup(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) {
            group.addView(new RadioButton(group.getContext()));
        }
        // The buttons are added by code, so the inflation callback that sets the margins is called
        // directly.
        group.onFinishInflate();
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) group.getChildAt(i).getLayoutParams();
            // The first two buttons get a right margin of minus strokeWidth and the third gets 0.
            assertEquals(i < 2 ? -group.strokeWidth : 0, params.rightMargin);
        }
    }
}
