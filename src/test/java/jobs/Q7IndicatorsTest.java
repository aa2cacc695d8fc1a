/*
 * Checks chart indicators on the Chart screen. From the settings reached through np, it turns on
 * SMA and MACD and saves, then waits until the viewport holds a MACD series. It then checks the
 * saved indicator set, the last SMA value against a ten-close mean, and a non-empty MACD line.
 * Last it checks that element C has height and that dragging element B's top edge up makes B
 * taller.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.EnumSet;

import app.chart.ChartElement;
import app.finance.Quote;
import app.order.IndicatorType;
import chart.model.ChartData;
import chart.model.ChartViewport;
import k0.chart.ChartView;
import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class Q7IndicatorsTest extends AppRun {

    @Test
    public void q7ShowsTheChosenIndicatorsVolumeAndResizablePanes() throws InterruptedException {
        logIn();
        Screen.click(activity, "Chart");
        shows("Hang Seng Index");
        ChartView chart = (ChartView) Screen.find(activity, "q0");
        ChartData data = chart.controller.viewport;

        // Indicator settings from the chart: SMA over the prices, MACD in the pane below, saved.
        Screen.click(activity, "np");
        Screen.click(activity, "SMA");
        Screen.click(activity, "ti");
        Screen.click(activity, "MACD");
        Screen.click(activity, "jo");
        shows("Hang Seng Index");
        // Polls up to ten seconds; data.viewport can still be null before the chart is rebuilt
        // with the new indicators, so both conditions are tested.
        for (int i = 0; i < 50 && (data.viewport == null || data.viewport.getSeries(IndicatorType.MACD) == null); i++) Screen.waitFor(200);
        assertEquals(EnumSet.of(IndicatorType.SMA, IndicatorType.MACD), data.settings.indicators.keySet());

        // The first SMA line at the newest bar is the mean of the last 10 closes.
        ChartViewport shown = data.viewport;
        double[] sma = ((indicators.SmaIndicator) shown.getSeries(IndicatorType.SMA)).values;
        double sum = 0;
        // Sums the closes from lastIndex - 9 to lastIndex inclusive, ten bars; for example,
        // lastIndex 99 sums bars 90 to 99.
        for (int i = shown.lastIndex - 9; i <= shown.lastIndex; i++) sum += ((Quote) data.bars.get(i)).getClose();
        assertEquals(sum / 10, sma[sma.length - 1], 1e-6);
        assertTrue(((indicators.MacdIndicator) shown.getSeries(IndicatorType.MACD)).macdLine.length > 0);

        // The volume pane is shown; dragging the top edge of the indicator pane up makes it taller.
        ChartElement volume = chart.controller.transformer.getElement(ChartElement.ElementId.C);
        assertTrue(volume.getHeight() > 0);
        float top = chart.controller.transformer.getElement(ChartElement.ElementId.B).getTop();
        float height = chart.controller.transformer.getElement(ChartElement.ElementId.B).getHeight();
        // Starts 2 px below B's top and moves 32 px upward; the assertion needs more than 20 px of
        // growth.
        Screen.drag(chart, 100, top + 2, 0, -32);
        Screen.waitFor(500);
        assertTrue(chart.controller.transformer.getElement(ChartElement.ElementId.B).getHeight() > height + 20);
    }
}
