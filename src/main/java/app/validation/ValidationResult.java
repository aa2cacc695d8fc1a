package app.validation;

import app.state.NamedItem;

/**
 * Overall result of a form the server checked; per-field errors come beside it.
 */
public enum ValidationResult implements NamedItem {
    SUCCESS,
    INVALID_DATA,
    REJECTED;

    @Override
    public final String getName() {
        return name();
    }

    @Override
    public final int getText() {
        return 0;
    }
}
