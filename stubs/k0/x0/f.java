// Stand-in for androidx.datastore.preferences.core.PreferencesSerializer (obfuscated k0.x0.f).
package k0.x0;

public final class f {
    public static final f a_4 = new f();
    /** fileExtension */
    public static final String b_3 = "preferences_pb";
}
