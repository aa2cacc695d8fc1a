/*
 * Hides the soft keyboard on the owning activity whenever the watched view gains focus; losing
 * focus does nothing.
 */
package app.activity.base;

import android.view.View;

import app.ui.util.KeyboardUtils;
import app.ui.util.ViewUtils;

public final class FocusListener extends ViewUtils.FocusChangeAdapter {
    public final MainActivity owner;

    public FocusListener(final MainActivity activity) { owner = activity; }

    @Override
    public final void onFocusChange(View v, final boolean focused) {
        if (focused) KeyboardUtils.hideKeyboard(owner);
    }
}
