package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import launcher.Screen;
import server.TradingServer;

/** Starts the stand-in server on localhost:8443 and the launcher activity the manifest names, as a user would. */
public abstract class AppRun {
    protected TradingServer server;
    protected Activity activity;

    @Before
    public void startApp() throws Exception {
        server = TradingServer.start(8443, new File("stubs/server"));
        Context app = RuntimeEnvironment.getApplication();
        launcher.Launch.online(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        Screen.waitFor(3000);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Waits 1 s (taps closer than 0.6 s are dropped), then up to 10 s until the screen shows each text, and asserts it does; returns what it shows. */
    protected java.util.List<String> shows(String... texts) throws InterruptedException {
        Screen.waitFor(1000);
        for (int i = 0; i < 50 && !Screen.texts(activity).containsAll(java.util.Arrays.asList(texts)); i++) Screen.waitFor(200);
        java.util.List<String> shown = Screen.texts(activity);
        org.junit.Assert.assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(texts)));
        return shown;
    }

    /** Opens the utility menu's row at that position (a group and its first item share a text: Account, Deposit, Setting). */
    protected void openMenuRow(int position) throws InterruptedException {
        Screen.click(activity, "Menu");
        shows("Version 1.2.20");
        ((android.view.ViewGroup) Screen.find(activity, "a6q")).getChildAt(position).performClick();
    }

    /** Logs in with the stand-in's demo account (its captcha answer is fixed by its data file). */
    protected void logIn() throws InterruptedException {
        Screen.type(activity, "go", "demo");
        Screen.type(activity, "gs", "demo1234");
        Screen.type(activity, "gh", "0000");
        Screen.click(activity, "ge");
        Screen.waitFor(5000);
        shows("Menu");
    }
}
