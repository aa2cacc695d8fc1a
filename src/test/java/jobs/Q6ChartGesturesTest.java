/*
 * Checks chart gestures on the daily HSIZ6 chart, in legacy graphics mode so that ShadowCanvas
 * records drawn text. A decorator copies each frame's texts into drawn, and the test checks the
 * last-price badge and a countdown time. It presses the time axis to put the cursor on an older
 * bar, pinches to move priceScale from S5 to S4, and drags right to move lastIndex back. The pinch
 * helper builds the two-pointer MotionEvents by hand.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import app.chart.CanvasUtils;
import app.chart.ChartElement;
import app.finance.Quote;
import app.order.PriceStep;
import app.order.Timeframe;
import app.pricing.chart.TradeFragment;
import chart.model.ChartData;
import k0.chart.ChartView;
import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class Q6ChartGesturesTest extends AppRun {

    /** The texts of the chart's last frame. */
    volatile List<String> drawn = new ArrayList<>();

    @Test
    public void q6ChartPansZoomsAndShowsTheCursorAndLastPrice() throws InterruptedException {
        logIn();
        Screen.click(activity, "HKFE");
        shows("HSIZ6");
        Screen.click(activity, "HSIZ6");
        shows("Hang Seng Index", "1D");
        Screen.click(activity, "1D");
        ChartView view = (ChartView) Screen.find(activity, "q0");
        ChartData chart = view.controller.viewport;
        for (int i = 0; i < 50 && chart.settings.period != Timeframe.D1; i++) Screen.waitFor(200);
        // Copies every text event of the canvas shadow into a fresh list, then swaps it into the
        // volatile drawn in one assignment, so the test thread never sees a half-filled list.
        view.controller.transformer.decorator = (task, canvas) -> {
            ShadowCanvas shadow = Shadows.shadowOf(canvas);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < shadow.getTextHistoryCount(); i++) texts.add(shadow.getDrawnTextEvent(i).text);
            drawn = texts;
        };
        Screen.waitFor(2000);

        // The last-price badge with the time left until the day bar closes.
        Quote last = (Quote) chart.bars.get(chart.bars.size() - 1);
        // The expected text formats the newest bar's close with CanvasUtils.formats indexed by
        // settings.strokeWidth, so it matches only if the chart formats the close the same way.
        String price = String.format(CanvasUtils.formats[chart.settings.strokeWidth], last.getClose());
        // drawn is read once so that both checks look at the same frame, even if a newer frame
        // replaces it meanwhile.
        List<String> frame = drawn;
        assertTrue(frame + " " + price, frame.contains(price));
        // The countdown must look like hh:mm or hh:mm:ss, for example 05:42 or 05:42:10.
        assertTrue(frame.toString(), frame.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d(:\\d\\d)?")));

        // A press on the time axis puts the cursor on a bar; the price shows that bar's close.
        ChartElement axis = view.controller.transformer.getArea(ChartElement.ElementId.X);
        // Down, then a one-pixel move at x 100, five pixels below the axis top, makes the press.
        // The up comes only after the cursor and its price are checked, while the finger is still
        // down.
        Screen.touch(view, MotionEvent.ACTION_DOWN, 100, axis.top() + 5);
        Screen.touch(view, MotionEvent.ACTION_MOVE, 101, axis.top() + 5);
        Screen.waitFor(1500);
        Quote bar = ((TradeFragment) view.controller.listener).cursorQuote;
        assertNotNull(bar);
        // x 100 lies far from the right edge, so the chosen bar must sit more than three places
        // before lastIndex.
        assertTrue(chart.bars.indexOf(bar) < chart.lastIndex - 3);
        assertEquals(String.valueOf(Math.round(bar.getClose())), ((android.widget.TextView) Screen.find(activity, "oo")).getText().toString());
        Screen.touch(view, MotionEvent.ACTION_UP, 101, axis.top() + 5);

        // Pinching the fingers together shows more, narrower bars.
        pinch(view, 10, 310, 10);
        for (int i = 0; i < 20 && chart.settings.priceScale == PriceStep.S5; i++) Screen.waitFor(100);
        assertEquals(PriceStep.S4, chart.settings.priceScale);

        // Dragging to the right shows older bars.
        int shown = chart.lastIndex;
        Screen.drag(view, 20, 60, 220, 0);
        Screen.waitFor(1000);
        // A 220 px drag to the right must pull lastIndex back by more than five bars.
        assertTrue(chart.lastIndex + " " + shown, chart.lastIndex < shown - 5);
    }

    /** Two fingers from left and right move towards each other by step px each, ten times. */
    static void pinch(View view, float left, float right, float step) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int k = 0; k < 2; k++) {
            ids[k] = new MotionEvent.PointerProperties();
            ids[k].id = k;
            ids[k].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[k] = new MotionEvent.PointerCoords();
            at[k].y = 80;
        }
        at[0].x = left;
        at[1].x = right;
        long t = SystemClock.uptimeMillis();
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action, so
        // POINTER_DOWN and POINTER_UP refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // With the call's 10, 310 and 10, the fingers close from 300 px apart to 100 px apart (110
        // and 210) over ten moves.
        for (int k = 1; k <= 10; k++) {
            at[0].x = left + step * k;
            at[1].x = right - step * k;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + 20 * k, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            Screen.settle();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_POINTER_UP | second, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        Screen.settle();
    }
}
