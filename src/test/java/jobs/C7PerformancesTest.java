package jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class C7PerformancesTest extends AppRun {

    @Test
    public void c7PerformancesFollowTheAccountLive() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        Screen.waitFor(2000);
        Screen.type(activity, "zu", "1");
        Screen.click(activity, "zi");
        Screen.waitFor(1000);
        Screen.click(activity, "jo");
        Screen.waitFor(2000);

        openMenuRow(6);
        shows("Performances", "7 days", "Trade days", "Trade lots", "1.00 lots", "Floating P/L");
        // The open lot's floating P/L follows the price feed through the server's performance pushes.
        String floating = ((TextView) Screen.find(activity, "id")).getText().toString();
        for (int i = 0; i < 50 && floating.equals(((TextView) Screen.find(activity, "id")).getText().toString()); i++) Screen.waitFor(200);
        assertNotEquals(floating, ((TextView) Screen.find(activity, "id")).getText().toString());

        // The period picker answers touches (not clicks) on its label.
        View period = Screen.find(activity, "7 days");
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            period.dispatchTouchEvent(MotionEvent.obtain(now, now, action, period.getWidth() / 2f, period.getHeight() / 2f, 0));
        Screen.settle();
        Screen.click(activity, "30 days");
        assertFalse(shows("30 days", "Trade lots").contains("7 days"));
    }
}
