// Stand-in for androidx.core.app.AppLocalesStorageHelper (obfuscated k0.a0.l): the app locales the app stored itself.
package k0.a0;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class l {
    static final String FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    /** readLocales: the stored language tags, or "" when none were stored */
    public static String b(Context context) {
        try (FileInputStream in = context.openFileInput(FILE)) {
            String xml = new String(in.readAllBytes(), "UTF-8");
            Matcher m = Pattern.compile("application_locales=\"([^\"]*)\"").matcher(xml);
            return m.find() ? m.group(1) : "";
        } catch (IOException e) {
            return "";
        }
    }
}
