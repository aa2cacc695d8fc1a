package app.ui.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only afterTextChanged can be overridden; the before and on callbacks are final no-ops. Changing
 * the text inside afterTextChanged calls it again, so a subclass must stop the recursion itself. A
 * subclass that needs the other callbacks has to implement TextWatcher directly.
 */
public class TextWatcherAdapter implements TextWatcher {
    /**
     * This method is called to notify you that, within {@code s},
     * the {@code count} characters beginning at {@code start}
     * are about to be replaced by new text with length {@code after}.
     * It is an error to attempt to make changes to {@code s} from
     * this callback.
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // We ignore this for now
    }

    /**
     * This method is called to notify you that, within {@code s},
     * the {@code count} characters beginning at {@code start}
     * have just replaced old text that had length {@code before}.
     * It is an error to attempt to make changes to {@code s} from
     * this callback.
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // We ignore this for now
    }

    /**
     * This method is called to notify you that, somewhere within
     * {@code s}, the text has been changed.
     * It is legitimate to make further changes to {@code s} from
     * this callback, but be careful not to get yourself into an infinite
     * loop, because any changes you make will cause this method to be
     * called again recursively.
     * (You are not told where the change took place because other
     * afterTextChanged() methods may already have made other changes
     * and invalidated the offsets.  But if you need to know here,
     * you can use {@link Spannable#setSpan} in {@link #onTextChanged}
     * to mark your place and then look up from here where the span
     * ended up.
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Necessarily left blank, we don't need this always
    }
}
