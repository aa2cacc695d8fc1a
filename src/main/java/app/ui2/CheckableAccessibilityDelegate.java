/*
 * Reports a CheckableImageButton's state to accessibility services, using the button's d field as
 * checked and its e field as checkable.
 */
package app.ui2;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.internal.CheckableImageButton;

public final class CheckableAccessibilityDelegate extends k0.l0.a {
    public final CheckableImageButton button;

    public CheckableAccessibilityDelegate(final CheckableImageButton button) {
        this.button = button;
    }

    @Override
    public void c(View host, AccessibilityEvent event) {
        super.c(host, event);
        event.setChecked(button.d);
    }

    @Override
    public void d(View host, k0.m0.e info) {
        // The default node initialisation runs first so it cannot overwrite the two flags set
        // below.
        a_4.onInitializeAccessibilityNodeInfo(host, info.a);
        info.a.setCheckable(button.e);
        info.a.setChecked(button.d);
    }
}
