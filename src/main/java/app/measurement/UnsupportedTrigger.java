package app.measurement;

public final class UnsupportedTrigger {

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void convert() {
    }

}
