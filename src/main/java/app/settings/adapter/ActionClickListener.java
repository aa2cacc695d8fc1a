/*
 * Dispatches a click to one of seven small actions, picked by kind. The target object's type
 * depends on the branch. The actions are: disabling an indicator section from its footer button,
 * dismissing a message dialog and resolving its pending result, showing a tooltip, flipping a
 * line-type option, stopping a number input's repeat, showing a password error, and toggling a
 * position's favourite flag.
 */
package app.settings.adapter;

import android.view.View;

import app.adapter.RowAdapter;
import app.dialog2.MessageDialog;
import app.dialog.BaseDialog;
import k0.interact.Options;
import app.order.ui.NumberInputView;
import app.order2.Position;
import app.selector.SelectorView;
import app.settings.ui.SettingsFormFragment;
import app.sort.LineTypeBar;
import app.ui.dialog.SearchDialogFragment;
import app.concurrent.Promise;

public final class ActionClickListener implements View.OnClickListener {
    // Selects the action; each kind expects its own target type.
    public final int kind;
    /**
     * Cast to the type the branch expects; a mismatch fails with ClassCastException when clicked.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The index argument is not stored; the position comes from the clicked view's tag at click
     * time.
     */
    public ActionClickListener(RowAdapter row, int index) {
        this.kind = 6;
        this.target = row;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                BaseRow row = (BaseRow) target;
                // The footer button from BaseRow.createFooterView lands here. It turns the section
                // off, then has the expandable adapter redraw so the list reflects the change.
                row.section.setEnabled(false);
                row.host.notifyDataSetChanged();
                break;
            case 1:
                MessageDialog dialog = (MessageDialog) target;
                Promise<Boolean> pending = dialog.pending;
                // The field is cleared before dismissal, so the dialog no longer holds the
                // promise. The local copy is completed with false only if nothing has completed it
                // yet.
                dialog.pending = null;
                BaseDialog.dismissSafely(dialog, dialog.context, null);
                if (pending != null && !pending.isDone())
                    pending.complete(false);
                break;
            case 2:
                ((SelectorView) target).tooltip.show();
                break;
            case 3:
                LineTypeBar bar = (LineTypeBar) target;
                int noIndex = LineTypeBar.NO_INDEX;
                Options options = bar.currentState();
                // The view's own selected state is the toggle. The new value is copied into the
                // option set before the highlight is queued.
                v.setSelected(!v.isSelected());
                options.verbose = v.isSelected();
                bar.chart.controller.queueHighlight(false, options);
                break;
            case 4:
                ((NumberInputView) target).repeatHelper.stop();
                break;
            case 5:
                ((SettingsFormFragment) target).oldPasswordError.show();
                break;
            default:
                RowAdapter adapter = (RowAdapter) target;
                // The clicked view must carry a Position as its tag, or this cast fails.
                Position position = (Position) v.getTag();
                position.setFavorite(!position.isFavorite());
                // The selection is taken from the position after the flip, so the icon shows the
                // stored state.
                v.setSelected(position.isFavorite());
                Object fragment = adapter.listener.dialog;
                SearchDialogFragment searchFragment = (SearchDialogFragment) fragment;
                int requestCode = SearchDialogFragment.REQUEST_CODE;
                if (searchFragment.presenter != null) {
                    // The presenter is optional; without it the favourite still changes, but no
                    // result is reported.
                    searchFragment.presenter.onResult(position);
                }
        }
    }
}
