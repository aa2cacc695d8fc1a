/*
 * Wraps an input connection so content committed by an input method reaches the callback first;
 * the wrapped connection handles it only when the callback returns false.
 */
package inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.work.DialogAction;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final DialogAction callback;

    public ContentCommitConnection(InputConnection inputConnection, DialogAction callback) {
        // false makes the wrapper non-mutable, so its target cannot be swapped later.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(
            InputContentInfo inputContentInfo,
            int flags,
            Bundle opts
    ) {
        // The platform info is wrapped in the compat class only on API 25 and later; a null info
        // or an older platform passes null to the callback.
        InputContentInfoCompat inputContentInfoCompat = inputContentInfo == null
                ? null
                : Build.VERSION.SDK_INT >= 25
                        ? new InputContentInfoCompat(new InputContentInfoCompat.ApiImpl(inputContentInfo))
                        : null;
        return callback.onCommitContent(inputContentInfoCompat, flags, opts)
                || super.commitContent(inputContentInfo, flags, opts);
    }
}
