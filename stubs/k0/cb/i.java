// Stand-in for Play services' Preconditions (obfuscated k0.cb.i).
package k0.cb;

public final class i {

    private i() {
    }

    /** checkNotNull */
    public static <T> T g(T reference) {
        if (reference == null)
            throw new NullPointerException("null reference");
        return reference;
    }
}
