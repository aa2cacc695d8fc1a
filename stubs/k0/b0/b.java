// Stand-in for an outlined string concatenation of the obfuscated build (k0.b0.b).
package k0.b0;

public final class b {
    public static String j(String a, String b, String c) {
        return a + b + c;
    }
}
