/*
 * Checks the start and the login. A logged-out start shows Login, logIn reaches the quotes, and a
 * wrong password stays on the login screen. The wrong-password test types into go, gs and gh and
 * clicks ge directly instead of using logIn.
 */
package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends AppRun {

    @Test
    public void s1StartOpensTheLoginScreenWhenLoggedOut() {
        // The shown texts are passed as the message so a failure prints them.
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Login"));
    }

    @Test
    public void c1LoginOpensTheLiveQuotes() throws InterruptedException {
        logIn();
        String shown = Screen.texts(activity).toString();
        assertTrue(shown, shown.contains("HSI"));
        assertFalse(shown, Screen.texts(activity).contains("Login"));
    }

    @Test
    public void c1WrongPasswordStaysOnLogin() throws InterruptedException {
        Screen.type(activity, "go", "demo");
        Screen.type(activity, "gs", "wrong");
        Screen.type(activity, "gh", "0000");
        Screen.click(activity, "ge");
        // A fixed 3 s wait with no polling.
        Screen.waitFor(3000);
        assertTrue(Screen.texts(activity).contains("Login"));
        // the (reloaded) captcha picture stands in its box, wider than tall
        android.view.View captcha = Screen.find(activity, "gi");
        // The width must be at least twice the height; the message gives the size as width x
        // height.
        assertTrue(captcha.getWidth() + "x" + captcha.getHeight(), captcha.getWidth() >= 2 * captcha.getHeight());
    }
}
