package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import launcher.Screen;
import server.TradingServer;

@RunWith(RobolectricTestRunner.class)
public class S3StartErrorTest extends AppRun {

    /** The app starts while the server is down. */
    @Override
    protected void beforeLaunch() throws Exception {
        server.stop();
    }

    /** The error dialog offers Retry and Close (which exits the app); once the server is back, Retry opens the login screen. */
    @Test
    public void s3FailedStartShowsErrorAndRetries() throws Exception {
        shows("Error", "No connection", "Retry", "Close");
        server = TradingServer.start(8443, new File("stubs/server"));
        Screen.click(activity, "Retry");
        shows("Login ID", "Login");
    }
}
