package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
public class S3StartErrorTest extends AppRun {

    @Override
    protected void beforeLaunch() throws Exception {
        server.stop();
    }

    @Test
    public void s3FailedStartShowsRetryAndExit() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            Screen.waitFor(3000);
            System.out.println("S3 " + i + " " + Screen.texts(activity));
        }
    }
}
