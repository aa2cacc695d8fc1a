/*
 * Keypad handler for erasing and for two forwarded condition types. Code 1 drops the last
 * character of the display text. Code 0 and every other code pass a condition type to the pad's
 * action listener.
 */
package app.keypad;

import app.order.ConditionType;

public final class DeleteRunnable implements Runnable {

    /*Тип кнопки*/
    public final int action;
    /*Цифровая клавиатура*/
    public final NumberPad pad;

    public DeleteRunnable(NumberPad pad, int action) {
        this.action = action;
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
                final int    len =
                        str.length();

                // Lengths 0 and 1 both end as empty text, so "7" becomes "" and "12.5" becomes
                // "12.".
                if (len <= 1) {
                    pad.display.setText("");

                } else {
                    // The text is set directly rather than through updateDisplay, and currentValue
                    // stays unchanged until a later step reparses the display.
                    pad.display.setText(str.substring(0, len - 1));
                }
                break;

            default:
                pad.notifyAction
                        (ConditionType.EXCEED);
                break;
        }
    }
}
