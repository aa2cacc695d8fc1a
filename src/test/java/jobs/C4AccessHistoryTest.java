/*
 * Checks the access-history list: one entry after login, a first page of 15 after other logins and
 * a refresh, then the remaining entries once the list is scrolled to its end.
 */
package jobs;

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
        // Utility menu row 5 opens the access history.
        openMenuRow(5);
        shows("Access history", "Online");
        RecyclerView list = (RecyclerView) Screen.find(activity, "k6");
        // Only the current login exists yet.
        assertEquals(1, list.getAdapter().getItemCount());

        // 16 more logins of the account from another device: 17 accesses, more than a page (15).
        for (int i = 0; i < 16; i++) otherClient(null, null);
        // The drag is a downward pull on that view; the new client's name appearing shows the list
        // was reloaded.
        Screen.drag(activity, "k5", 0, 300);
        shows("Access history", "Desktop;stand-in client");
        assertEquals(15, list.getAdapter().getItemCount());

        // Scrolling to the end loads the next page.
        list.scrollBy(0, 100000);
        // The next page arrives asynchronously, so the test waits before counting all 17.
        Screen.waitFor(3000);
        assertEquals(17, list.getAdapter().getItemCount());
    }
}
