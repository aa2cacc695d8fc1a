/*
 * Builds t records through the t.a builder, whose field a is the process name, b the pid, c the
 * importance and d a flag. buildProcessInfo makes one record from given values.
 * getRunningProcesses asks ActivityManager for the running processes and keeps those whose uid
 * matches the app's. It marks d true for the process whose name equals the application's
 * processName.
 */
package app.crashlytics;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import k0.id.t;
import kotlin.collections.CollectionsKt;

public final class ProcessUtils {

    public static final ProcessUtils INSTANCE = new ProcessUtils();

    private ProcessUtils() {}

    public static t buildProcessInfo(ProcessUtils utils, String processName, int pid, int importance, int mask) {
        // bit 4 of the mask means the importance was left at its default
        int resolvedImportance = (mask & 4) != 0 ? 0 : importance;
        // Example: mask 4 with importance 100 stores 0; mask 0 keeps 100.
        t.a builder = new t.a();
        builder.a = processName;
        builder.b = pid;
        builder.c = resolvedImportance;
        // d is false here whatever the name, unlike getRunningProcesses, which compares the name
        // with the app's process name.
        builder.d = false;
        return builder.a();
    }

    public static ArrayList getRunningProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The uid filters processes to this app. The application's processName picks out the entry
        // that gets d = true.
        final int appUid = context.getApplicationInfo().uid;
        final String appPackageName = context.getApplicationInfo().processName;

        // "activity" is the ActivityManager service name. The instanceof check leaves manager null
        // for a null or unexpected service.
        Object systemService = context.getSystemService("activity");
        ActivityManager manager = null;

        if (systemService instanceof ActivityManager) {
            manager = (ActivityManager) systemService;
        }

        // A missing manager or a null process list becomes an empty list, so the method returns an
        // empty result rather than failing.
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;

        // filterNotNull drops null entries before the uid filter reads them.
        ArrayList all = (ArrayList) CollectionsKt.filterNotNull((Iterable) (processes != null ? processes : CollectionsKt.emptyList()));
        ArrayList own = new ArrayList<>();
        for (Object item : all) {
            if (((ActivityManager.RunningAppProcessInfo) item).uid == appUid) {
                own.add(item);
            }
        }

        // collectionSizeOrDefault sizes the list to own's size, since each kept process adds
        // exactly one record.
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(own, 10));
        for (Object item : own) {
            ActivityManager.RunningAppProcessInfo p = (ActivityManager.RunningAppProcessInfo) item;
            t.a builder = new t.a();
            String processName = p.processName;
            // One process without a name aborts the whole call with NullPointerException; it is
            // not skipped.
            if (processName == null) {
                throw new NullPointerException("Null processName");
            }
            builder.a = processName;
            builder.b = p.pid;
            builder.c = p.importance;
            // Example: with processName "app", an entry named "app" gets true and "app:worker"
            // gets false.
            builder.d = Intrinsics.areEqual(p.processName, appPackageName);
            result.add(builder.a());
        }
        return result;
    }
}
