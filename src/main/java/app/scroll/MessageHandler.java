/*
 * Runs NumberPicker work on this handler's thread for the codes the timer tasks send: 1000 redraws
 * the view, 2000 starts a FLING scroll, and 3000 posts a DeferredTask 200 ms later, but only when
 * a change listener is set; other codes are ignored.
 */
package app.scroll;

import android.os.Handler;
import android.os.Message;

import app.ui.picker.DeferredTask;
import app.ui.picker.NumberPicker;

public final class MessageHandler extends Handler {
    public final NumberPicker view;

    public MessageHandler(NumberPicker numberPicker) {
        this.view = numberPicker;
    }

    @Override
    public final void handleMessage(Message msg) {
        final NumberPicker view = this.view;
        switch (msg.what) {
            case 1000:
                view.invalidate();
                break;
            case 2000:
                view.startScroll(NumberPicker.ScrollAction.FLING);
                break;
            case 3000:
                if (view.changeListener != null) {
                    view.postDelayed(new DeferredTask(view, 0), 200);
                }
                break;
        }
    }
}
