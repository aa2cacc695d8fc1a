/*
 * Key listener for the search dialog: when key code 4 (back) is released (action 1, ACTION_UP) it
 * hides the owner, then returns false so the event is not marked consumed.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.dialog.ManagedDialogFragment;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final SearchDialogFragment owner;

    public BackKeyListener(SearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        ManagedDialogFragment self = owner;

        if (keyCode == 4 && event.getAction() == 1) {
            self.hide();
        }

        return false;
    }
}
