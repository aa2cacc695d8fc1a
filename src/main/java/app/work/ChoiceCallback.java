package app.work;

/**
 * Where a picker's choice goes: the screen that asked and its state.
 */
public final class ChoiceCallback {
    public final Object fragment;
    public final Object state;

    public ChoiceCallback(Object fragment, Object state) {
        this.fragment = fragment;
        this.state = state;
    }
}
