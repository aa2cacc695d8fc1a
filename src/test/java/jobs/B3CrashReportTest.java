/*
 * Checks that an exception thrown on a background thread and never caught is recorded by the app's
 * crash handler, both as the exception object and in the log line.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config2.Analytics;
import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
public class B3CrashReportTest extends AppRun {

    /** An exception that no one catches goes through the app's crash handler to the crash-reporting stand-in. */
    @Test
    public void b3UncaughtExceptionReachesTheCrashReport() throws Exception {
        IllegalStateException crash = new IllegalStateException("boom");
        // The thread throws with no catch, so the exception reaches the default uncaught-exception
        // handler.
        Thread worker = new Thread(() -> { throw crash; }, "worker");
        worker.start();
        // Joining, then waiting a second, lets the handler finish before the checks read the
        // records.
        worker.join();
        Screen.waitFor(1000);
        k0.gd.v reports = Analytics.crashlytics.a.g;
        assertTrue(reports.recorded.toString(), reports.recorded.contains(crash));
        // The log must name the thread between commas and show the exception as its short ISE form
        // with the message.
        assertTrue(reports.log.toString(), reports.log.toString().contains(",worker,") && reports.log.toString().contains("ISE[boom]"));
        assertTrue(reports.log.toString(), reports.log.toString().contains(",1220-24981,1.2.20,"));
    }
}
