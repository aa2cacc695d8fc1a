/*
 * Restores the owning selector's arrow to zero rotation on both cancel and dismiss, so either way
 * of closing resets it identically.
 */
package app.selector;

import android.content.DialogInterface;

public final class DialogHandle implements DialogInterface {

    public final SelectorView owner;

    public DialogHandle(SelectorView selectorView) {
        owner = selectorView;
    }

    @Override
    public final void cancel() {
        owner.arrow.setRotation(0F);
    }

    @Override
    public final void dismiss() {
        owner.arrow.setRotation(0F);
    }
}
