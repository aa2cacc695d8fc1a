/*
 * Runs one trade-screen chore on the owning controller, picked by kind, and always returns null,
 * so callers get only its side effects.
 */
package app.trading;

import java.util.List;

import app.order2.SymbolKey;
import k0.model2.Option;

/** Trade-screen chores. 1: reload the contract's trading sessions into a model; 2: save drawings. */
public final class ControllerTask extends Option {
    public final TradeController owner;
    public final Object input;
    public final int kind;

    public ControllerTask(TradeController owner, Object input, int kind) {
        super(true, false, false);
        this.owner = owner;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public final Object getValue() {
        if (kind == 1) {
            owner.reloadSchedules((OrderModel) input);
        } else {
            // Every kind other than 1 lands here, so input must then be a List of SymbolKey.
            owner.saveItems((List<SymbolKey>) input);
        }
        return null;
    }
}
