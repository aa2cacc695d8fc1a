// Launcher stand-in (test scope, run by ./start): starts the manifest's MAIN/LAUNCHER activity under Robolectric,
// with the manifest's Application, as a user launches it, and runs the steps of the file in -Dsteps (README, "Start").
package launcher;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class Launch {

    final Context app = RuntimeEnvironment.getApplication();
    final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        online(app);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screen.waitFor(500);
        follow();
        for (String line : Files.readAllLines(new File(System.getProperty("steps")).toPath())) {
            String[] words = line.trim().split("\\s+", 3);
            String rest = line.trim().substring(words[0].length()).trim();
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            Activity top = activities.peek().get();
            switch (words[0]) {
                case "click": Screen.click(top, rest); break;
                case "tap": Screen.tap(top, rest); break;
                case "drag": {
                    String[] d = rest.split("\\s+");
                    Screen.drag(top, rest.replaceAll("(\\s+\\S+){2}$", ""), Float.parseFloat(d[d.length - 2]), Float.parseFloat(d[d.length - 1]));
                    break;
                }
                case "push": push(rest.split("\\|", 2)); break;
                case "type": Screen.type(top, words[1], words.length > 2 ? words[2] : ""); break;
                case "back": Screen.back(top); break;
                case "wait": Screen.waitFor(Long.parseLong(rest)); break;
                case "print": Screen.printTexts(top); break;
                case "shot": Screen.shot(top, new File(rest)); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            follow();
            if (activities.isEmpty()) {
                System.out.println("(the app has closed)");
                return;
            }
        }
    }

    /**
     * A device on a network with internet access, as the app's online check (DeviceManager.isOnline) expects, that
     * plays media (Robolectric's MediaPlayer knows no source by itself, so MediaPlayer.create gave null for the sounds).
     */
    public static void online(Context context) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Delivers a pushed message (Screen.push) and prints the notification that the app posts for it. */
    void push(String[] message) throws InterruptedException {
        ShadowNotificationManager bar = shadowOf(app.getSystemService(NotificationManager.class));
        List<Notification> before = bar.getAllNotifications();
        Screen.push(app, message[0], message.length > 1 ? message[1] : "");
        for (int i = 0; i < 25 && bar.size() == before.size(); i++) Screen.waitFor(200);
        for (Notification n : bar.getAllNotifications()) {
            if (!before.contains(n)) {
                System.out.println("(notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT) + ")");
            }
        }
    }

    void start(Intent intent) throws ClassNotFoundException {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // The activity underneath is only paused, whereas on a device an activity fully covered by
        // a new one is also stopped.
        if (!activities.isEmpty()) activities.peek().pause();
        activities.push(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
    }

    /** Opens the activities the app started (only names those of other apps) and closes the finished ones. */
    void follow() throws ClassNotFoundException {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            ComponentName target = next.resolveActivity(app.getPackageManager());
            if (target != null && target.getPackageName().equals(app.getPackageName())) {
                start(next.setComponent(target));
            } else {
                System.out.println("(opens outside the app: " + next + ")");
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            if (c.get().isFinishing()) {
                activities.remove(c);
                c.close();
            }
        }
        // Only resume is called, since the activity below was never stopped, so it gets no
        // onRestart or onStart as it would on a device.
        if (!activities.isEmpty() && !activities.peek().get().isResumed()) activities.peek().resume();
        Screen.settle();
    }
}
