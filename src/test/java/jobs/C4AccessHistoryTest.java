package jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        for (int i = 0; i < 16; i++) otherClient(null, null);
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
}
