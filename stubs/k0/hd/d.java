// Stand-in for Crashlytics' KeysMap helpers (Firebase, obfuscated k0.hd.d): trims and shortens a key or value.
package k0.hd;

public final class d {

    private d() {
    }

    /** sanitizeString */
    public static String b(int maxLength, String value) {
        if (value == null)
            return null;
        value = value.trim();
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }
}
