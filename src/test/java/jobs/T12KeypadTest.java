/*
 * Steps the lot field up and down and then enters a number on the pad. lots reads the text of
 * zu/j3 on each call, so each assertion sees the current value.
 */
package jobs;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T12KeypadTest extends AppRun {

    String lots() {
        return ((EditText) Screen.find(activity, "zu/j3")).getText().toString();
    }

    @Test
    public void t12StepsAndKeysInTheLots() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        shows("Markets");
        Screen.type(activity, "zu", "1");
        tap("zu/ix");
        tap("zu/ix");
        // Starting from 1, two taps on zu/ix give 3, and one tap on zu/j2 below gives 2.
        assertEquals("3", lots());
        tap("zu/j2");
        assertEquals("2", lots());
        // a tap on the field opens the number pad
        tap("zu/j3");
        shows("7", "8", "9", "00", "OK");
        // The field holds 2 here, so a result of 15 and not 215 shows that C emptied the field
        // before 1 and 5.
        for (String key : new String[] {"C", "1", "5", "OK"}) {
            Screen.click(activity, key);
            Screen.waitFor(100);
        }
        Screen.waitFor(500);
        assertEquals("15", lots());
    }
}
