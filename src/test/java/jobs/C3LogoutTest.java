/*
 * Checks that logging out from the menu ends the single server session and returns to the login
 * screen.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1300dp")
public class C3LogoutTest extends AppRun {

    @Test
    public void c3LogoutEndsTheSessionAndShowsTheLogin() throws InterruptedException {
        logIn();
        // The session count shows logout ends the session on the server too, not just on screen.
        assertEquals(1, server.sessions());
        Screen.click(activity, "Menu");
        shows("Logout");
        Screen.click(activity, "Logout");
        shows("Login ID", "Remember password", "Forgot password");
        assertEquals(0, server.sessions());
    }
}
