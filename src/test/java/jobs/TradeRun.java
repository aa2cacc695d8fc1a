package jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Screen;

/** Steps on the trade screen shared by the trading job tests (T3-T7): act, confirm, read the last price, switch the form. */
public abstract class TradeRun extends AppRun {

    /** Logs in with the demo account and opens the Trade tab (its start tab is Trend, with the quick ticket). */
    protected void openTrade() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        shows("Order book", "Trend");
    }

    /** Taps a view once it is shown (up to 10 s), waiting first so the tap is not dropped as a double tap. */
    protected void tapShown(String what) throws InterruptedException {
        Screen.waitFor(700);
        for (int i = 0; i < 50 && !shown(what); i++) Screen.waitFor(200);
        Screen.click(activity, what);
        Screen.waitFor(1000);
    }

    private boolean shown(String what) {
        try {
            Screen.find(activity, what);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Taps "Confirm" (jo) in the order confirmation dialog and waits for the server's answer and pushes. */
    protected void confirm() throws InterruptedException {
        tapShown("jo");
        Screen.waitFor(1500);
    }

    /** The last price of the shown contract, from the order book (waits up to 10 s for the first one). */
    protected int lastPrice() throws InterruptedException {
        String last = "";
        for (int i = 0; i < 50 && !(last = ((TextView) Screen.find(activity, "a1r")).getText().toString()).matches("[\\d,]+"); i++) {
            Screen.waitFor(200);
        }
        return Integer.parseInt(last.replace(",", ""));
    }

    /** Picks the order form's kind: 0 market/limit, 1 TP/SL and conditional. */
    protected void formKind(int index) throws InterruptedException {
        ViewGroup form = (ViewGroup) Screen.find(activity, "a2q");
        ((ViewGroup) form.getChildAt(0)).getChildAt(index).performClick();
        Screen.waitFor(1000);
    }

    /** The texts shown inside a view (a list: a47 positions, a3e pending orders), top to bottom. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Waits up to 10 s until the list shows each text and none of the texts after "!", and asserts it; e.g. listShows("a47", "Sell", "!Buy"). */
    protected void listShows(String list, String... texts) throws InterruptedException {
        Screen.waitFor(500);
        List<String> shown = texts(Screen.find(activity, list));
        for (int i = 0; i < 50 && !matches(shown, texts); i++) {
            Screen.waitFor(200);
            shown = texts(Screen.find(activity, list));
        }
        org.junit.Assert.assertTrue(Arrays.toString(texts) + " in " + shown, matches(shown, texts));
    }

    private static boolean matches(List<String> shown, String... texts) {
        for (String text : texts) {
            if (text.startsWith("!") ? shown.contains(text.substring(1)) : !shown.contains(text)) return false;
        }
        return true;
    }
}
