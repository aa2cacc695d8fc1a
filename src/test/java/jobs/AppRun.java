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
        beforeLaunch();
        Context app = RuntimeEnvironment.getApplication();
        launcher.Launch.online(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        Screen.waitFor(3000);
    }

    /** Runs between the server's start and the app's launch: a test may change the server's data or state here. */
    protected void beforeLaunch() throws Exception {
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

    /** Opens the Settings menu (utility menu row 12), then its row with that title. */
    protected void openSetting(String title) throws InterruptedException {
        openMenuRow(12);
        shows(title);
        settingRow(title);
    }

    /** Taps the shown Settings menu's row with that title (a title may hold a '/', which Screen reads as a path). */
    protected void settingRow(String title) throws InterruptedException {
        android.view.ViewGroup rows = (android.view.ViewGroup) Screen.find(activity, "va");
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View row = rows.getChildAt(i);
            if (row.findViewById(com.aysonsoftware.trader.ats.R.id.v_) instanceof android.widget.TextView
                    && title.equals(((android.widget.TextView) row.findViewById(com.aysonsoftware.trader.ats.R.id.v_)).getText().toString())) {
                row.performClick();
                Screen.waitFor(2000);
                return;
            }
        }
        throw new IllegalStateException("no settings row " + title);
    }

    /** Touches the middle of the shown view (for views that act on a touch rather than a click: selectors, steppers). */
    protected void tap(String what) throws InterruptedException {
        Screen.tap(activity, what);
        Screen.waitFor(800);
    }

    /**
     * Acts as another client of the demo account, straight against the stand-in's REST API: logs in (a new access), then,
     * when a path is given, posts the JSON there with that session; returns the last reply.
     */
    protected static String otherClient(String path, String json) throws Exception {
        java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
        try (java.io.InputStream in = new java.io.FileInputStream("stubs/server/server.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        javax.net.ssl.TrustManagerFactory trust = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        java.net.http.HttpClient http = java.net.http.HttpClient.newBuilder().sslContext(ssl).version(java.net.http.HttpClient.Version.HTTP_1_1).build();
        String api = "https://localhost:8443/api/v1/";
        String captcha = http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(api + "captcha")).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString()).body();
        String reply = http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(api + "login"))
                .header("Content-Type", "application/json").header("User-Agent", "Desktop;stand-in client")
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"id\":\"" + captcha.replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1")
                        + "\",\"captcha\":\"0000\",\"loginId\":\"demo\",\"password\":\"demo1234\"}")).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString()).body();
        if (path == null) return reply;
        return http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(api + path)).header("Content-Type", "application/json")
                .header("X-API-TOKEN", reply.replaceAll("(?s).*\"token\":\"([^\"]+)\".*", "$1"))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString(json)).build(), java.net.http.HttpResponse.BodyHandlers.ofString()).body();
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
