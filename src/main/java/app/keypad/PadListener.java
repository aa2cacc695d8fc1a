package app.keypad;

import app.order.ui.OrderEditFragment;

/**
 * What the keypad reports to: the pad dialog that opened it.
 */
public abstract class PadListener {
    public OrderEditFragment outer;
}
