/*
 * Checks the app's web pages: the deposit page reached from Menu and the forgot-password page from
 * the login screen. The deposit test waits for a WebView by walking the window's view tree with
 * find. It then works through its Robolectric shadow to read the loaded URL, count reload and back
 * calls, and call the WebViewClient directly with a tel: link. find is static and package-visible,
 * so S5UtilityMenuTest reuses it.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class S6WebPageTest extends AppRun {

    /** The menu's deposit button opens the broker's deposit page: it loads the stand-in's page with the login cookie; refresh reloads, back goes back, tel: links go out. */
    @Test
    public void s6DepositPageLoadsAndRoutesLinksOut() throws Exception {
        logIn();
        Screen.click(activity, "Menu");
        shows("Version 1.2.20");
        Screen.click(activity, "a6l");
        WebView web = null;
        // Polls up to 50 times at 200 ms; if no WebView appears, web stays null.
        for (int i = 0; i < 50 && web == null; i++) {
            Screen.waitFor(200);
            web = find(activity.getWindow().getDecorView());
        }
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("https://localhost:8443/deposit?wv=true&device="));
        // String.valueOf turns a null cookie into "null", so a missing cookie fails the assertion
        // instead of throwing a NullPointerException.
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(page.getLastLoadedUrl())).startsWith("login_id="));

        Screen.click(activity, "jj");
        assertEquals(1, page.getReloadInvocations());
        Screen.waitFor(700);
        // The shadow is made to report canGoBack true before the back control ji is clicked.
        page.setCanGoBack(true);
        Screen.click(activity, "ji");
        assertEquals(1, page.getGoBackInvocations());

        // A true result means the client handles the link itself rather than loading it in the
        // WebView.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "tel:+85200000000"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips earlier started activities until one has the tel scheme. If none is found, dial
        // ends as null and dial.getData() throws a NullPointerException.
        for (; dial != null && !"tel".equals(dial.getScheme()); ) dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:+85200000000", String.valueOf(dial.getData()));
    }

    /** The login screen's forgot-password link opens the broker's page under a title that names it. */
    @Test
    public void s6ForgotPasswordPageIsTitled() throws Exception {
        Screen.click(activity, "gk");
        Screen.waitFor(1000);
        assertEquals("Forgot password", ((android.widget.TextView) Screen.find(activity, "jk")).getText().toString());
    }

    /**
     * Searches depth first in child order and returns the first WebView found, or null if the tree
     * has none.
     */
    static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
