/*
 * Button handler keyed by an action code, where code 1 commits the typed amount. It reads the
 * display text, hides the order editor, and stores the parsed number as the form state's default
 * value, or null for empty text. It then reports the form state through the pending callback. Code
 * 0 and any other code only forward a condition type to the pad's action listener.
 */
package app.keypad;

import android.view.View;

import java.math.BigDecimal;

import app.model.CallbackAdapter;
import app.order.ConditionType;
import app.order.ui.OrderEditFragment;
import k0.thread.StringUtils;

public final class CommitRunnable implements Runnable {

    /*Тип кнопки*/
    public final int action;
    /*Цифровая клавиатура*/
    public final NumberPad pad;

    public CommitRunnable(NumberPad pad, int action) {
        this.action = action;
        this.pad = pad;
    }

    /**
     * Views passed here always get action 1, the commit case.
     */
    public CommitRunnable(NumberPad pad, View ignored) {
        this.action = 1;
        this.pad = pad;
    }
    
    @Override
    public void run() {
        switch (action) {

            case 0:
                pad.notifyAction
                        (ConditionType.MARKETS);
                break;

            case 1:
                final String str =
                        pad.display.getText().toString();
                final PadListener listener  =
                        pad.listener;
                if (listener != null) {
                    listener.outer.hide();
                    final OrderEditFragment order =
                            listener.outer;

                    // The text must be empty or a plain decimal string such as "12.50", since the
                    // BigDecimal constructor throws on anything else.
                    order.formState.defaultValue = StringUtils.isEmpty(str) ? null : new BigDecimal(str);

                    final CallbackAdapter callback =
                            order.pendingRequest;
                    // The callback sees the value just stored; with no pending request the value
                    // is kept and nobody is notified.
                    if (callback != null) callback.onUpdate(order.formState);
                }
           break;

            default:
                pad.notifyAction
                        (ConditionType.EXCEED);
                break;
        }
    }
}
