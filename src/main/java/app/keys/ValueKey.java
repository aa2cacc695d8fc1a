package app.keys;

/** Marks the enums whose values a {@link app.logging.Logger2} keeps as set values, not as counts. */
public interface ValueKey {
}
