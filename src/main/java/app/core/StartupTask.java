/*
 * Queued from MainApplication.onCreate onto the application scheduler, this task derives a short
 * device suffix and writes it, with fixed version and install tags, into both crash and event
 * tags. It reads the app version, schedules a one-minute analytics pulse, starts the push SDK and
 * posts its registration id on the dispatcher. It reads MainApplication.instance and the
 * application's eventBus and scheduler, so it needs onCreate to have set them first.
 */
package app.core;

import app.cache2.Cache;
import app.config2.Analytics;
import app.event.TextHolder;
import app.events.Dispatcher;
import app.time.DateFormats;
import app.push.DeviceManager;
import app.task3.NamedTask;
import app.task3.TaskTiming;
import k0.thread.StringUtils;
import cn.jpush.android.api.JPushInterface;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final MainApplication application;

    public StartupTask(final MainApplication mainApplication) {
        this.application = mainApplication;
    }

    @Override
    public final void run() {
        MainApplication me = application;
        long t2 = System.nanoTime();
        String previousSuffix = Analytics.deviceSuffix;
        String deviceId = DeviceManager.getDeviceId(me);
        // Examples: null becomes "0"; a blank id such as "   " becomes ""; "1234567890AB" (length
        // 12) becomes substring(4, 12) = "567890AB"; an id shorter than 8 is kept whole.
        if (deviceId == null) {
            deviceId = "0";
        } else if (deviceId.trim().isEmpty()) {
            deviceId = "";
        } else {
            // Only the last eight characters of the device id are reported.
            int length = deviceId.length();
            if (length >= 8) {
                deviceId = deviceId.substring(length - 8, length);
            }
        }
        Analytics.deviceSuffix = deviceId;
        // Crash tags and event tags receive identical V, D and IID values.
        Analytics.crashTags.setTag("V", "1220-24981");
        Analytics.crashTags.setTag("D", Analytics.deviceSuffix);
        Analytics.eventTags.setTag("V", "1220-24981");
        Analytics.eventTags.setTag("D", Analytics.deviceSuffix);
        Analytics.crashTags.setTag("IID", String.valueOf(0));
        Analytics.eventTags.setTag("IID", String.valueOf(0));
        try {
            // Reads this package's own versionName; if the lookup throws, appVersion keeps
            // whatever value it held before.
            Analytics.appVersion = me.getPackageManager().getPackageInfo(me.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            // the app's own package is always found
        }
        int mode = StringUtils.ZERO;
        Analytics analytics = Analytics.INSTANCE;
        Cache scheduler = MainApplication.instance.scheduler;
        Runnable pulse = analytics::sendPulse;
        // Both interval arguments are 60,000 ms, one minute, and each run calls
        // analytics.sendPulse.
        TaskTiming timing = new TaskTiming(60000L, 60000L, TimeUnit.MILLISECONDS, false);
        scheduler.submit(new NamedTask("sentry.pulse", pulse, timing));
        JPushInterface.init(me);
        Dispatcher eventBus = me.eventBus;
        String registrationId = JPushInterface.getRegistrationID(me);
        // Posted with a null source, unlike MainApplication's own posts, which pass the
        // application.
        eventBus.resolve(null, new TextHolder(registrationId));
        DateFormats.formatDuration(System.nanoTime() - t2);
    }
}
