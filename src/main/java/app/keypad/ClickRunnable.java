/*
 * Button handler that switches on an action code. Code 1 steps the value down one unit and code 2
 * hides the order editor held by the pad's listener. Code 0 and any other code send a condition
 * type to the pad's action listener.
 */
package app.keypad;

import android.view.View;

import app.order.ConditionType;

public final class ClickRunnable implements Runnable {

    /*Тип кнопки*/
    public final int action;
    /*Цифровая клавиатура*/
    public final NumberPad pad;

    public ClickRunnable(NumberPad pad, int action) {
        this.action = action;
        this.pad = pad;
    }

    /**
     * Every view passed here yields action 2, the hide case, and the view itself is not kept.
     */
    public ClickRunnable(NumberPad pad, View ignored) {
        this.action = 2;
        this.pad = pad;
    }

    @Override
    public void run() {
        switch (action) {

            case 0:
                pad.notifyAction
                        (ConditionType.TRIGGER);
                break;

            case 1:
                pad.stepDown
                        (null);
                break;

            case 2:
                PadListener listener =
                        pad.listener;
                // The listener field is read once into a local, and nothing happens when no
                // listener is attached.
                if (listener != null) listener.outer.hide();
                break;

            default:
                pad.notifyAction
                        (ConditionType.QUEUE);
                break;
        }
    }
}
