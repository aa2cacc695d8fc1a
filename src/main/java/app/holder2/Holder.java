/*
 * Holds one mutable IDelegate reference in a public field and has no behaviour of its own.
 */
package app.holder2;

import app.delegate.IDelegate;

public class Holder {
    public IDelegate delegate;
}
