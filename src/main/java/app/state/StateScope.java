package app.state;

/**
 * Login states a menu node is shown in: ALL always, ENABLED when logged in, DISABLED when not.
 */
public enum StateScope {
    ALL,
    ENABLED,
    DISABLED;

    public final boolean matches(boolean loggedIn) {
        return this == ALL || (this == ENABLED) == loggedIn;
    }

    public final boolean allows(boolean loggedIn) {
        return matches(loggedIn);
    }
}
