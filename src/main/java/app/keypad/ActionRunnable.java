/*
 * Runs one keypad button's job, picked by the action code fixed at construction. Code 1 steps the
 * value up by one smallest unit and code 2 clears it. Code 0 and any other code forward a
 * condition type to the pad's action listener.
 */
package app.keypad;

import app.order.ConditionType;

public final class ActionRunnable implements Runnable {

    /*Тип кнопки*/
    public final int action;
    /*Цифровая клавиатура*/
    public final NumberPad pad;

    public ActionRunnable(NumberPad pad, int action) {
        this.action = action;
        this.pad = pad;
    }


    @Override
    public void run() {
        switch (action) {

            case 0:
                pad.notifyAction
                        (ConditionType.LAST);
                break;

            case 1:
                // A null step makes stepUp add one unit of the configured scale, for example 0.01
                // when scale is 2.
                pad.stepUp
                        (null);
                break;

            case 2:
                // Null clears both currentValue and the display, even when the pad has no config.
                pad.setValue
                        (null);
                break;

            default:
                pad.notifyAction
                        (ConditionType.RIVAL);
                break;
        }
    }
}
