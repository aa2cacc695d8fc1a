// Stand-in for androidx.appcompat.app.AppCompatDelegate (obfuscated k0.g.h): the live delegates and the app-locale state.
package k0.g;

import android.content.Context;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public abstract class h {
    /** the serial executor for locale syncing, the live delegates, the stored app locales, and whether they were synced */
    public static final c a_4 = new c();
    public static final k0.p.h<WeakReference<h>> g = new k0.p.h<>();
    public static k0.h0.e c_3;
    public static boolean f_3;

    /** the delegate's context */
    public abstract Context e();

    /** SerialExecutor */
    public static final class c implements Executor {
        @Override
        public synchronized void execute(Runnable command) {
            command.run();
        }
    }

    /** API 24 helper */
    public static final class a {
        /** forLanguageTags */
        public static LocaleList a(String tags) {
            return LocaleList.forLanguageTags(tags);
        }
    }

    /** API 33 helper for the platform LocaleManager */
    public static final class b {
        public static LocaleList a(Object localeManager) {
            return ((android.app.LocaleManager) localeManager).getApplicationLocales();
        }

        public static void b(Object localeManager, LocaleList locales) {
            ((android.app.LocaleManager) localeManager).setApplicationLocales(locales);
        }
    }
}
