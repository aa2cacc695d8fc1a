/*
 * Makes a View visible when it is passed to `accept`. The validation code uses it to reveal an
 * input that failed a check. The layout argument is not kept, and every mode sets visibility 0
 * (`View.VISIBLE`) through a change-only helper.
 */
package app.sort;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.types.Consumer2;
import app.ui.util.ViewUtils;

public final class ShowViewConsumer implements Consumer2 {
    public final int mode;

    public ShowViewConsumer(ConstraintLayout constraintLayout, int i) {
        this.mode = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ViewUtils.setVisibilityIfChanged((View) obj, 0);
                break;
            default:
                ViewUtils.setVisibilityIfChanged((View) obj, 0);
                break;
        }
    }
}
