package app.trading;

import k0.model2.Option;

/**
 * Reloads a list screen from its first page after its filter changed; kind picks the screen. 0:
 * the cash-flow list.
 */
public final class SwitchTask extends Option {
    public final Object controller;
    public final Object state;
    public final int kind;

    public SwitchTask(Object controller, Object state, int kind) {
        super(true, false, false);
        this.controller = controller;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object getValue() {
        ((CashflowController) controller).fetchCashflow((CashflowState) state, false);
        return state;
    }
}
