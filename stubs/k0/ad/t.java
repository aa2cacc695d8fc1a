// Stand-in for a string helper in the Firebase archive (obfuscated k0.ad.t): appends two strings to a builder.
package k0.ad;

public final class t {

    private t() {
    }

    public static String l(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
