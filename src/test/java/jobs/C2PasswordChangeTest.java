/*
 * Logs in as trader, whose login shows a password warning, and changes the password on the screen
 * that opens first. A mismatched or too-short attempt shows errors, and the correct one is saved
 * on the server.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class C2PasswordChangeTest extends AppRun {

    /** The stand-in's "trader" logs in with a skippable password warning, so the change-password screen comes first. */
    @Test
    public void c2ChangesThePasswordTheSessionWarnsOf() throws InterruptedException {
        // The same typing and click as logIn, but for the trader account.
        Screen.type(activity, "go", "trader");
        Screen.type(activity, "gs", "trader1234");
        Screen.type(activity, "gh", "0000");
        Screen.click(activity, "ge");
        shows("Change password", "We recommend that you change your password.", "Cancel", "Change");

        // A wrong current password together with a three-letter new one brings up both "Invalid"
        // and "Underflow".
        Screen.type(activity, "u4", "wrong");
        Screen.type(activity, "u1", "abc");
        Screen.type(activity, "s9", "abc");
        Screen.click(activity, "jo");
        shows("Invalid", "Underflow");

        Screen.type(activity, "u4", "trader1234");
        Screen.type(activity, "u1", "trader5678");
        Screen.type(activity, "s9", "trader5678");
        Screen.click(activity, "jo");
        shows("Your password was changed.");
        // The second click on the same control dismisses the confirmation and opens the quotes
        // screen.
        Screen.click(activity, "jo");
        shows("Quotes", "Favourites");
        // The server now accepts the new password, so the change was really saved and not just
        // shown.
        assertTrue(server.hasPassword("trader", "trader5678"));
    }
}
