/*
 * Null-safe helpers that hide the soft keyboard for the activity's focused view and set the
 * window's soft input mode, logging any failure through Analytics instead of throwing it.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.config2.Analytics;

public final class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        if (null == activity) {
            return;
        }
        try {
            View focusedView = activity.getCurrentFocus();
            // With no focused view there is no window token to hide from, so nothing is done.
            if (null == focusedView) {
                return;
            }
            try {
                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager) focusedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            } catch (Throwable e) {
                // The inner catch names the focused view's resource; the outer one also covers
                // getCurrentFocus and names the activity class instead.
                Analytics.logException("keyboard", "hide: " + ViewUtils.getResourceName(focusedView), e);
            }
        } catch (Throwable e) {
            Analytics.logException("keyboard", "hide: " + activity.getLocalClassName(), e);
        }
    }

    public static void setInputMode(Activity activity, int mode) {
        if (null == activity) {
            return;
        }
        try {
            activity.getWindow().setSoftInputMode(mode);
        } catch (Throwable e) {
            Analytics.logException("keyboard", "failed to set input mode: " + mode, e);
        }
    }
}
