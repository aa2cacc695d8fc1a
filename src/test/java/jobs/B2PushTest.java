/*
 * Runs the app against the test server and checks push handling end to end. After login the server
 * must hold the push SDK's registration id for the account. A message pushed through Screen must
 * then appear as exactly one notification with the given title and text.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
public class B2PushTest extends AppRun {

    /** Login registers the device's push id with the server; a pushed message shows as a notification. */
    @Test
    public void b2RegistersAndShowsAPushedMessage() throws Exception {
        logIn();
        Context context = RuntimeEnvironment.getApplication();
        // Registration happens after login without blocking it, so the test polls up to 50 times
        // at 200 ms before comparing.
        for (int i = 0; i < 50 && server.messageToken("demo") == null; i++) Screen.waitFor(200);
        assertEquals(JPushInterface.getRegistrationID(context), server.messageToken("demo"));

        // The notification is posted asynchronously, so the test polls the shadow manager for up
        // to about 5 s.
        Screen.push(context, "Order filled", "HSIZ6 Buy 1 lot(s)");
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 25 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) Screen.waitFor(200);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The title must match exactly, while the text only has to contain the message.
        assertEquals("Order filled", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("HSIZ6 Buy 1 lot(s)"));
    }
}
