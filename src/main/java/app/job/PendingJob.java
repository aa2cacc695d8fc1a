package app.job;

import app.customer.login.ReportState;
import app.ui.picker2.ChoiceDialog;
import app.work.ChoiceCallback;

/**
 * Runnable that opens a picker once the main thread is free; kind picks the picker. 2: the report
 * status filter, filled with the state and the callback that takes the choice.
 */
public final class PendingJob implements Runnable {
    public final Object dialog;
    public final Object state;
    public final Object callback;
    public final int kind;

    public PendingJob(Object dialog, Object state, Object callback, int kind) {
        this.dialog = dialog;
        this.state = state;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
            default: {
                final ChoiceDialog picker = (ChoiceDialog) dialog;
                picker.settings = (ReportState) state;
                picker.callback = (ChoiceCallback) callback;
                picker.show("ChoiceDialog");
            }
        }
    }
}
