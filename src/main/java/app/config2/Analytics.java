/*
 * Gathers crash, error, info, screen and statistics reports and sends them to Firebase Analytics
 * as events or to Crashlytics. Class initialisation builds INSTANCE, whose constructor fills the
 * static handles that every reporting method reads. A null handle makes the report drop. Event
 * reporters build a map of string parameters, usually with the build id under "A" and the app
 * version under "D", and pass it through toBundle. flushStats turns counted logger statistics into
 * error events.
 */
package app.config2;

import android.os.Bundle;
import android.os.Process;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import app.activity.base.BaseActivity;
import app.core.MainApplication;

import app.order.api.Screen;
import app.state.Header;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.metrics.EventStats;
import app.metrics.ValueStats;
import app.stats.keys.StatKey;
import app.stats.keys.StatLevel;
import k0.thread.ExceptionUtils;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.time.DateFormats;
import app.types.Named;
import app.types.NumberPair;
import k0.cd.f;
import k0.gd.a0;
import k0.gd.k;
import k0.gd.m;
import k0.gd.s;
import k0.gd.t;
import k0.gd.v;
import app.trader.order.f2;
import app.trader.order.z2;
import org.slf4j.Logger;

@SuppressWarnings({"ALL", "unchecked"})
public final class Analytics {

    public static String appVersion = "";
    public static String buildId = "";
    // These two are declared without initialisers and before INSTANCE, so the values the
    // constructor assigns during class initialisation stay in place afterwards.
    public static FirebaseAnalytics firebaseAnalytics;
    public static f crashlytics;
    /** The device id's last eight characters, set at start-up. */
    public static volatile String deviceSuffix = "";
    /** Custom keys on crash reports, and user properties on analytics events. */
    public static final Tags crashTags = (key, value) -> { if (crashlytics != null) crashlytics.a(key, value); };
    public static final Tags eventTags = (key, value) -> { if (firebaseAnalytics != null) firebaseAnalytics.a(key, value); };

    public interface Tags {
        void setTag(String key, String value);
    }

    // Built during class initialisation, so the first use of any static member here also runs the
    // constructor; log is still null while that constructor runs, being declared later.
    public final static Analytics INSTANCE = new Analytics();

    public final static Logger log = org.slf4j.LoggerFactory.getLogger(Analytics.class);

    // Assigns the static Firebase and Crashlytics handles. When they cannot be had, the handles
    // stay null and reports are dropped, so a report from a catch block never fails itself.
    private Analytics() {
        try {
            final MainApplication app = MainApplication.instance;
            k0.vc.f.g(app);
            firebaseAnalytics = FirebaseAnalytics.getInstance(app);

            final f comp = k0.vc.f.c().b(f.class);
            // Throwing here goes to the catch, which leaves firebaseAnalytics set and crashlytics
            // null, so events can still be sent when crash reports cannot.
            if (comp == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            crashlytics = comp;
        } catch (Throwable e) {
            android.util.Log.w("Analytics", "analytics unavailable", e);
        }
    }

    /** Sends the counted statistics; scheduled every minute at start-up. */
    public void sendPulse() {
        flushStats();
    }

    // Joins with commas the process id, the time as yyMMdd.HHmmss, a fixed literal field, the
    // version, the build id, a background flag, the thread name, the tab screen name when it
    // differs from the screen field, the screen field, the message and the cause code.
    public static void logCrash(
            final String scrName,
            final String msg,
            final Thread thread,
            final Throwable t
    ) {
        final long timePart = System.currentTimeMillis();
        final Throwable cause = t == null ? null : ExceptionUtils.rootCause(t);

        final MainApplication app = MainApplication.instance;
        // With no started activity the report counts as background and gets 'Y'; otherwise 'N'.
        final boolean background = app.activityTracker.startedCount.get() <= 0;

        final char priority = background ? 'Y' : 'N';

        final String thrName = thread == null ? null : thread.getName();

        final BaseActivity curActivity = (BaseActivity) app.getCurrentActivity();
        final Named screen = curActivity == null ? null : curActivity.findScreen(Header.ScreenSlot.TAB);

        // A non-empty scrName wins, else the tab screen's name, else "". Example: scrName "Login"
        // with tab "Quotes" gives msgPart "Quotes"; an empty scrName makes both "Quotes", so
        // msgPart is "".
        final String screenName = StringUtils.isEmpty(scrName)
                ? (screen == null ? "" : screen.getName())
                : scrName;

        final String activity = (screen == null ? "" : screen.getName());

        final String msgPart = screenName.equals(activity) ? "" : activity;

        // A null cause gives "NA" with no brackets, since the bracket part sits in the non-null
        // branch. NumberFormatException is tested before its superclass IllegalArgumentException
        // and so keeps "NFE"; a root IllegalStateException("bad") gives "ISE[bad]".
        final String causePart = (cause == null)
                ? "NA"
                : (cause instanceof TimeoutException
                ? "TE"
                : (cause instanceof NullPointerException ? "NPE"
                : (cause instanceof NumberFormatException ? "NFE"
                : (cause instanceof IllegalStateException ? "ISE"
                : (cause instanceof NoSuchElementException ? "NSEE"
                : (cause instanceof IllegalArgumentException ? "IAE" : cause.getClass().getSimpleName()))))))
                + "[" + cause.getMessage() + "]";

        final String eJson = new StringBuilder(256)
                .append(Process.myPid()).append(',')
                .append(DateFormats.format(timePart, "yyMMdd.HHmmss")).append(",1220-24981,")
                .append(appVersion).append(',')
                .append(buildId).append(',')
                .append(priority).append(',')
                .append(thrName == null ? "" : thrName).append(',')
                .append(msgPart).append(',')
                .append(StringUtils.isEmpty(screenName) ? "" : screenName).append(',')
                .append(msg == null ? "" : msg.length() > 255 ? msg.substring(0, 255) : msg).append(',')
                .append(causePart)
                .toString();

        // Without a throwable the line becomes event parameter "E"; with one it goes to
        // Crashlytics, and nothing is sent when that handle is null.
        if (t == null) {
            final HashMap map = new HashMap();
            map.put("E", eJson);
            logEvent(screenName, map);
        }
        if (t != null && crashlytics != null) {
            // Write the line to the Crashlytics log, then record the original throwable
            final a0 core = crashlytics.a;
            final long elapsed = System.currentTimeMillis() - core.d;
            final v controller = core.g;
            controller.e_3.a(new s(controller, elapsed, eJson));
            // This is the same object as controller above, so both tasks go to its e_3, the line
            // first.
            final v recordController = crashlytics.a.g;
            final Thread current = Thread.currentThread();
            final long timestamp = System.currentTimeMillis();
            final m worker = recordController.e_3;
            final t task = new t(recordController, timestamp, t, current);
            worker.a(new k(task, 0));
        }
    }

    public static void logException(final String scrName, final String msg, final Throwable t) {
        logCrash(scrName, msg, Thread.currentThread(), t);
    }

    // logInfo builds the same three parameters, so both produce events of the same shape.
    public static void logError(final String name, final String msg) {
        final HashMap map = MapUtils.mapOf(
                "E", msg,
                "A", buildId,
                "D", appVersion);
        logEvent(name, map);
    }

    // Puts "source_name" into the caller's map. The bundle is built before the null check, so a
    // non-String entry throws even when analytics is unavailable.
    public static void logEvent(final String scrName, final HashMap map) {
        Objects.toString(map);
        map.put("source_name", scrName);
        final String eventName = "event";
        final Bundle bundle = toBundle(map);
        if (firebaseAnalytics == null) return;
        final f2 measurement = firebaseAnalytics.a;
        measurement.c(new z2(measurement, null, eventName, bundle, false));
    }

    public static void flushStats() {
        // Iterates over a copy of the loggers map, so loggers added during the pass do not disturb
        // the loop.
        for (final Object group : new HashMap<>(LoggerFactory.loggers).values()) {
            final Logger2 stat = (Logger2) group;
            final Map cnts = stat.getValueCounters();
            // Non-empty value counters are only reset; nothing from them is reported.
            if (cnts != null) for (final Map.Entry entry : (Set<Map.Entry>) cnts.entrySet()) {
                final ValueStats counter = (ValueStats) entry.getValue();
                if (counter.isEmpty()) continue;
                counter.reset();
            }

            final Map values = stat.getStats();
            if (values != null) for (final Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                EventStats pair = (EventStats) entry.getValue();
                // Empty stats are skipped unreset; the rest are reset whatever their level, and
                // the object reset() returns supplies the counts.
                if (pair.isEmpty()) continue;

                pair = pair.reset();
                final StatKey key = (StatKey) entry.getKey();
                // INFO keys stop here after their reset.
                if (key.getLevel() == StatLevel.INFO) continue;

                final Map<String, NumberPair<Long>> perfVals = pair.getKeyedCounts();
                final HashMap<String, String> pairMap = new HashMap(4);
                if (!MapUtils.isEmptyMap(perfVals)) for (final Map.Entry<String, NumberPair<Long>> n : perfVals.entrySet()) {
                    final NumberPair<Long> perfVal = n.getValue();
                    pairMap.put(n.getKey(), perfVal.toString());
                }

                String name = key.getName();
                // The event is named "loggerName:statName", and its "E" is the map's toString,
                // such as "{k1=v1}", in HashMap order.
                logError(StringUtils.concat3(stat.getName(), ":", name), pairMap.toString());
            }
        }
    }

    // Keys and values are cast, so each must be a String; values of 100 characters or fewer keep
    // their own key.
    public static Bundle toBundle(final AbstractMap map) {
        final Bundle bundle = new Bundle();

        for (final Object o : map.entrySet()) {
            final Map.Entry param = (Map.Entry) o;
            final String name = (String) param.getKey();
            final String value = (String) param.getValue();
            final int len = StringUtils.lengthOf(value);

            // Values longer than 100 characters are split into numbered, bracketed chunks
            if (len > 100) {
                int i = 0;
                int k = 1;
                while (i < len) {
                    // Chunks are 98 characters, the last fewer, and the brackets bring a full one
                    // to 100; keys get suffixes 1, 2, … and the plain key is not stored. A
                    // 250-character "E" yields E1 and E2 of 100 and E3 of 56.
                    int e = i + 98;
                    e = e > len ? len : e;
                    final String sub = StringUtils.concat3("[", value.substring(i, e), "]");
                    bundle.putString(StringUtils.concat2(name, String.valueOf(k++)), sub);
                    i = e;
                }
            } else bundle.putString(name, (String) param.getValue());
        }

        return bundle;
    }

    // With flush true only the statistics pass runs and screenName and map are ignored; otherwise
    // "screen_name" goes into the caller's map and a "screen_view" event is sent.
    public static void logScreen(
            final String screenName,
            final HashMap map,
            final boolean flush
    ) {
        if (flush) {
            INSTANCE.flushStats();
        }
        if (!flush) {
            map.put("screen_name", screenName);
            final Bundle bundle = toBundle(map);
            if (firebaseAnalytics == null) return;
            final f2 measurement = firebaseAnalytics.a;
            measurement.c(new z2(measurement, null, "screen_view", bundle, false));
        }
    }

    public static void logScreenView(final String screenName, final boolean flush) {
        final HashMap m = MapUtils.mapOf(
                "R", "visible",
                "A", buildId,
                "D", appVersion);
        logScreen(screenName, m, flush);
    }

    public static void logScreenWithInfo(
            final Screen scr,
            final String op,
            final HashMap data,
            final boolean flush
    ) {
        // A null screen reports as "NA"; putAll overwrites any "R", "A" or "D" already in data.
        final String name = (scr == null ? "NA" : scr.getId().getName());
        data.putAll(MapUtils.mapOf(
                "R", op,
                "A", buildId,
                "D", appVersion));
        logScreen(name, data, flush);
    }

    public static void logInfo(final String name, final String msg) {
        final HashMap map = MapUtils.mapOf(
                "E", msg,
                "A", buildId,
                "D", appVersion);
        logEvent(name, map);
    }
}
