/*
 * Submits 100 lots and checks that the Overflow error appears, that view zu/iy is shown, and that
 * the server recorded no order.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T13FieldErrorsTest extends AppRun {

    @Test
    public void t13ServerRejectsLotsBeyondTheMargin() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        Screen.type(activity, "zu", "100");
        Screen.click(activity, "zi");
        shows("Confirm");
        Screen.click(activity, "jo");
        shows("Overflow");
        org.junit.Assert.assertTrue(Screen.find(activity, "zu/iy").isShown());
        // An empty order list shows the rejection came before any order was recorded.
        org.junit.Assert.assertTrue(server.orders("demo").isEmpty());
    }
}
