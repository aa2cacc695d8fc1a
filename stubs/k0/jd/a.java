// Stand-in for Crashlytics' RolloutAssignment (Firebase, obfuscated k0.jd.a): its JSON encoder and reader types.
package k0.jd;

import android.util.JsonReader;

import java.io.IOException;

public class a {

    /** JSON encoder */
    public static final k0.gd.l a_4 = new k0.gd.l();

    /** ObjectValueReader */
    public interface a_2 {
        Object c(JsonReader reader) throws IOException;
    }
}
