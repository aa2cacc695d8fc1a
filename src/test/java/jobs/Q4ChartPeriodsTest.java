package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.finance.Quote;
import app.order.ChartType;
import app.order.Timeframe;
import chart.model.ChartData;
import k0.chart.ChartView;
import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class Q4ChartPeriodsTest extends AppRun {

    @Test
    public void q4ChartShowsEachPeriodAndPagesOlderBars() throws InterruptedException {
        logIn();
        Screen.click(activity, "HKFE");
        shows("HSIZ6");
        Screen.click(activity, "HSIZ6");
        shows("Hang Seng Index", "1H", "1m");
        // Dragging to the left edge pages older 1-minute bars in from the server's history.
        ChartData chart = ((ChartView) Screen.find(activity, "q0")).controller.viewport;
        long oldest = first(chart).getTimestamp();
        for (int i = 0; i < 60 && first(chart).getTimestamp() >= oldest; i++) {
            Screen.drag(Screen.find(activity, "q0"), 5, 60, 250, 0);
            Screen.waitFor(100);
        }
        assertTrue(first(chart).getTimestamp() < oldest);

        period("1H", Timeframe.H1, ChartType.CANDLE);
        assertEquals(3_600_000L, last(chart, 0).getTimestamp() - last(chart, 1).getTimestamp());
        period("Tick", Timeframe.TICK, ChartType.LINE);
        assertTrue(last(chart, 0) instanceof app.model5.Snapshot);
        period("Intraday", Timeframe.INTRADAY, ChartType.LINE);
        period("1D", Timeframe.D1, ChartType.CANDLE);
        assertEquals(86_400_000L, last(chart, 0).getTimestamp() - last(chart, 1).getTimestamp());
        // Seconds and minutes are in the period selector.
        for (String minutes : new String[] {"1m", "3m"}) {
            Screen.tap(activity, "pz");
            period(minutes, minutes.equals("1m") ? Timeframe.M1 : Timeframe.M3, ChartType.CANDLE);
        }
        assertEquals(180_000L, last(chart, 0).getTimestamp() - last(chart, 1).getTimestamp());
    }

    /** Taps a period and waits until the chart shows it with bars of that period. */
    void period(String label, Timeframe period, ChartType type) throws InterruptedException {
        Screen.waitFor(700);
        // A price move comes in as the period is tapped (its update waits on the main thread), before the new bars do.
        Thread.sleep(1500);
        Screen.click(activity, label);
        ChartData chart = ((ChartView) Screen.find(activity, "q0")).controller.viewport;
        for (int i = 0; i < 50 && (chart.settings.period != period || chart.bars.size() < 2); i++) Screen.waitFor(200);
        assertEquals(period, chart.settings.period);
        assertEquals(type, chart.settings.seriesType);
        // The chart draws the new period: a frame is completed (a failed one keeps the old picture).
        android.graphics.Bitmap picture = ((ChartView) Screen.find(activity, "q0")).controller.drawTask.bitmap;
        Screen.waitFor(1500);
        assertTrue(picture != ((ChartView) Screen.find(activity, "q0")).controller.drawTask.bitmap);
    }

    static Quote first(ChartData chart) {
        return (Quote) chart.bars.get(0);
    }

    static Quote last(ChartData chart, int back) {
        return (Quote) chart.bars.get(chart.bars.size() - 1 - back);
    }
}
