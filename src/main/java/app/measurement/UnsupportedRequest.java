package app.measurement;

public final class UnsupportedRequest {

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void convert() {
    }

}
