/*
 * Groups static string-building and logging helpers with implementations of several single-method
 * interfaces. b() returns components for a container: a scheduled executor, a k0.ee.b built on a
 * shared k0.ee.c, or a result from FirebaseSessionsRegistrar. c() reads a JSON object into a w.a
 * builder, d() reports the installer package, and construct() makes an empty collection.
 */
package app.system;

import android.content.ContentProviderClient;
import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import cn.jiguang.bb.f;
import cn.jpush.android.helper.Logger;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import app.work.z;
import k0.id.w;
import k0.id.x;
import com.google.gson.internal.ObjectConstructor;

/**
 * One class serves several single-method interfaces. Kind picks the branch in b() and construct(), and the
 * other methods never read it.
 */
public final class SharedCallbacks implements k0.ad.e, k0.xd.a.a_2, k0.jd.a.a_2, ObjectConstructor, k0.da.d, k0.ee.e.a {

    // Selects which behaviour the shared callbacks use
    public final int kind;

    public SharedCallbacks(k0.bg.a config) {
        // Always selects kind 4, which falls to the default branches of b() and construct().
        this.kind = 4;
    }

    /**
     * Any int is accepted. Only 1, 6 and 10 in b(), and 13 in construct(), pick a special branch.
     */
    public SharedCallbacks(int kind) {
        this.kind = kind;
    }

    /**
     * Codes 1 to 4 map to themselves. Any other code runs throw null, which raises a
     * NullPointerException.
     */
    public static int normalizeIndex(int code) {
        return switch (code) {
            case 1 -> 1;
            case 2 -> 2;
            case 3 -> 3;
            case 4 -> 4;
            default -> throw null;
        };
    }

    /**
     * concatWithInt(5, "id=", "!") gives "id=5!".
     */
    public static String concatWithInt(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    public static String concatWithLong(long id, String prefix) {
        return new StringBuilder(prefix).append(id).toString();
    }

    public static String concatStrings(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String concatThreeStrings(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3).toString();
    }

    public static StringBuilder newBuilderWith(String message) {
        return new StringBuilder().append(message);
    }

    /**
     * close() is used when the client is AutoCloseable, which ContentProviderClient is from API
     * 24. Older clients fall through to release().
     */
    public static void closeClient(ContentProviderClient client) throws Exception {
        if (client instanceof AutoCloseable) {
            ((AutoCloseable) client).close();
        } else if (client instanceof ExecutorService) {
            k0.e2.a.g((ExecutorService) client);
        } else {
            client.release();
        }
    }

    /**
     * The Throwable is appended through its toString(), so the log line shows its class and
     * message after the prefix.
     */
    public static void logWithPrefix(String prefix, String tag, Throwable t) {
        f.l(tag, new StringBuilder(prefix).append(t).toString());
    }

    public static void appendAndLogInfo(StringBuilder builder, String message, String tag) {
        builder.append(message);
        f.c(tag, builder.toString());
    }

    /**
     * getMessage() may be null, and StringBuilder then appends the text "null".
     */
    public static void appendMessageAndLogWarn(Throwable t, StringBuilder builder, String tag) {
        builder.append(t.getMessage());
        Logger.w(tag, builder.toString());
    }

    /**
     * The trim runs before the replace, so spaces left by the replace remain: "  -  " with "-"
     * replaced by "" gives "" and true, but "- -" gives " " and false.
     */
    public static boolean isEmptyAfterReplace(String originalStr, String target, String replacement) {
        String replaced = originalStr.trim().replace(target, replacement);
        return TextUtils.isEmpty(replaced);
    }

    public static void logInfoWithError(String prefix, String tag, Throwable t) {
        f.i(tag, new StringBuilder(prefix).append(t).toString());
    }

    public static void logWarnWithError(String prefix, String tag, Throwable t) {
        Logger.w(tag, new StringBuilder(prefix).append(t).toString());
    }

    /**
     * Returns -9.0f whatever arguments are passed.
     */
    @Override
    public float a(k0.ga.e first, k0.fa.e second) {
        return -9.0f;
    }

    @Override
    public Object b(z container) {
        switch (kind) {
            case 1: {
                return (ScheduledExecutorService) ExecutorsRegistrar.b_3.get();
            }
            // Each call asks the container for the set of k0.ee.d and pairs it with one handler
            // shared by every kind-6 call.
            case 6: {
                Set dependencies = container.h(k0.ee.d.class);
                k0.ee.c handler = k0.ee.c.b;
                // The first read avoids the lock once the handler exists. The second read inside
                // synchronized stops two threads that both saw null from each creating a handler.
                if (handler == null) {
                    synchronized (k0.ee.c.class) {
                        handler = k0.ee.c.b;
                        if (handler == null) {
                            handler = new k0.ee.c();
                            k0.ee.c.b = handler;
                        }
                    }
                }
                return new k0.ee.b(dependencies, handler);
            }
            case 10: {
                return FirebaseSessionsRegistrar.e(container);
            }
            // Kinds other than 1, 6 and 10, including the 4 set by the config constructor, come
            // here.
            default: {
                return FirebaseSessionsRegistrar.b(container);
            }
        }
    }

    @Override
    public Object c(JsonReader reader) throws IOException {
        k0.gd.l type = k0.jd.a.a_4;
        w.a builder = new w.a();
        // Reads one object with keys parameterKey, parameterValue, rolloutVariant and
        // templateVersion. Unknown keys are skipped, so extra fields are tolerated.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("parameterKey")) {
                String value = reader.nextString();
                if (value == null) {
                    throw new NullPointerException("Null parameterKey");
                }
                builder.b = value;
            } else if (name.equals("parameterValue")) {
                String value = reader.nextString();
                if (value == null) {
                    throw new NullPointerException("Null parameterValue");
                }
                builder.c = value;
            } else if (name.equals("rolloutVariant")) {
                // rolloutVariant is a nested object that holds rolloutId and variantId, with its
                // own skip for unknown keys. endObject must follow before the outer loop resumes.
                x.a variantBuilder = new x.a();
                reader.beginObject();
                while (reader.hasNext()) {
                    String variantName = reader.nextName();
                    if (variantName.equals("rolloutId")) {
                        String id = reader.nextString();
                        if (id == null) {
                            throw new NullPointerException("Null rolloutId");
                        }
                        variantBuilder.a = id;
                    } else if (variantName.equals("variantId")) {
                        String id = reader.nextString();
                        if (id == null) {
                            throw new NullPointerException("Null variantId");
                        }
                        variantBuilder.b = id;
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                builder.a = variantBuilder.a();
            } else if (name.equals("templateVersion")) {
                // nextLong() means templateVersion must be a JSON number, or a string that parses
                // as a long.
                builder.d = reader.nextLong();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return builder.a();
    }

    @Override
    public String d(Context context) {
        // getInstallerPackageName returns null when no installer is recorded, and this method then
        // returns "".
        String initiatingPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (initiatingPackageName != null) {
            return FirebaseCommonRegistrar.a(initiatingPackageName);
        }
        return "";
    }

    /**
     * Resolves the provider on each call and runs a() on the result.
     */
    @Override
    public void i(k0.xd.b provider) {
        ((k0.ge.a) provider.get()).a();
    }

    @Override
    public Object construct() {
        // Each call returns a new empty collection: a ConcurrentHashMap for kind 13 and an
        // ArrayDeque for every other kind.
        switch (kind) {
            case 13: {
                return new ConcurrentHashMap();
            }
            default: {
                return new ArrayDeque();
            }
        }
    }
}
