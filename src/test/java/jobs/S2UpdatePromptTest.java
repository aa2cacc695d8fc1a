package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
public class S2UpdatePromptTest extends AppRun {

    /** The server offers a newer release that may be postponed. */
    @Override
    protected void beforeLaunch() {
        server.data().setProperty("release.version", "1.3.0");
        server.data().setProperty("release.postponable", "true");
    }

    /** The update dialog names the release and offers Later; Update downloads the package, then installs it once downloaded. */
    @Test
    public void s2NewerReleaseDownloadsAndInstalls() throws Exception {
        shows("New version", "1.3.0", "Update", "Later");
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric numbers downloads from 0 where the platform starts at 1 (the app takes only ids > 0): one earlier download takes 0.
        downloads.enqueue(new DownloadManager.Request(android.net.Uri.parse("https://localhost:8443/earlier")));
        android.widget.TextView update = (android.widget.TextView) Screen.find(activity, "Update");
        Screen.click(activity, "Update");
        assertEquals("Downloading…", update.getText().toString());
        long id = app.download.ApkDownloader.getInstance(context).downloadId;
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals("App update", shadowOf(request).getTitle().toString());
        // the app takes whichever of the two download addresses answers its probe first
        String uri = shadowOf(request).getUri().toString();
        assertTrue(uri, uri.matches("https://localhost:8443/api/v1/download/ats-1\\.3\\.0(-mirror)?\\.apk"));
        shows("Login ID", "Login");
        assertFalse(Screen.texts(activity).contains("New version"));

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        boolean installs = false;
        for (int i = 0; i < 30 && !installs; i++) {
            Screen.waitFor(200);
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                installs |= "application/vnd.android.package-archive".equals(started.getType());
        }
        assertTrue(installs);
    }
}
