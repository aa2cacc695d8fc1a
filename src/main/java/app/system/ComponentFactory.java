/*
 * Every method passes its arguments in the same order to a SharedCallbacks helper, so results,
 * including on null input, are whatever those helpers return.
 */
package app.system;

/** String joining helpers; the work is done by the ones in {@link SharedCallbacks}. */
public final class ComponentFactory {

    /**
     * Private, so the class is never instantiated; it is used only through its static methods.
     */
    private ComponentFactory() {
    }

    public static String concat(String s1, String s2) {
        return SharedCallbacks.concatStrings(s1, s2);
    }

    public static String concat(String s1, String s2, String s3) {
        return SharedCallbacks.concatThreeStrings(s1, s2, s3);
    }

    /**
     * Reaches the same helper as the three-argument concat, so join(a, b, c) returns exactly what
     * concat(a, b, c) returns.
     */
    public static String join(String s1, String s2, String s3) {
        return SharedCallbacks.concatThreeStrings(s1, s2, s3);
    }

    /**
     * Identical to the two-argument concat; both names reach one helper.
     */
    public static String concatStrings(String prefix, String suffix) {
        return SharedCallbacks.concatStrings(prefix, suffix);
    }

    public static String concatThreeStrings(String s1, String s2, String s3) {
        return SharedCallbacks.concatThreeStrings(s1, s2, s3);
    }

    public static String concatWithInt(int number, String prefix, String suffix) {
        return SharedCallbacks.concatWithInt(number, prefix, suffix);
    }

    public static String concatWithLong(long id, String prefix) {
        return SharedCallbacks.concatWithLong(id, prefix);
    }

    /**
     * The builder comes from SharedCallbacks and can be appended to further.
     */
    public static StringBuilder newBuilderWith(String message) {
        return SharedCallbacks.newBuilderWith(message);
    }
}
