package jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import launcher.Screen;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class C4AccessHistoryTest extends AppRun {

    @Test
    public void c4AccessHistoryRefreshesAndLoadsMore() throws Exception {
        logIn();
        openMenuRow(5);
        shows("Access history", "Online");
        RecyclerView list = (RecyclerView) Screen.find(activity, "k6");
        assertEquals(1, list.getAdapter().getItemCount());

        // 16 more logins of the account from another device: 17 accesses, more than a page (15).
        for (int i = 0; i < 16; i++) logInElsewhere();
        View sheet = Screen.find(activity, "k5");
        long now = SystemClock.uptimeMillis();
        float[] pull = {100, 140, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) sheet.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], 100, pull[i], 0));
        shows("Access history", "Desktop;stand-in client");
        assertEquals(15, list.getAdapter().getItemCount());

        // Scrolling to the end loads the next page.
        list.scrollBy(0, 100000);
        Screen.waitFor(3000);
        assertEquals(17, list.getAdapter().getItemCount());
    }

    /** Logs the demo account in straight against the server, as a second client does. */
    static void logInElsewhere() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/server.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        HttpClient http = HttpClient.newBuilder().sslContext(ssl).version(HttpClient.Version.HTTP_1_1).build();
        String captcha = http.send(HttpRequest.newBuilder(URI.create("https://localhost:8443/api/v1/captcha")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        String id = captcha.replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
        http.send(HttpRequest.newBuilder(URI.create("https://localhost:8443/api/v1/login"))
                .header("Content-Type", "application/json").header("User-Agent", "Desktop;stand-in client")
                .POST(HttpRequest.BodyPublishers.ofString("{\"id\":\"" + id + "\",\"captcha\":\"0000\",\"loginId\":\"demo\",\"password\":\"demo1234\"}"))
                .build(), HttpResponse.BodyHandlers.ofString());
    }
}
