/*
 * Checks the vertical ranges that SmaIndicator and MacdIndicator measure from their value arrays.
 * With padding off, the range is the raw minimum and maximum. With padding on, each end moves out
 * by 3% of the span, or by one unit of the last digit when that is larger.
 */
package indicators;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.Preferences;

public class IndicatorBoundsTest {

    /**
     * The digit count is placed in settings.strokeWidth, and the narrow case shows the padding
     * reading it as the number of places.
     */
    private static ChartData chart(int digits) {
        ChartData data = new ChartData();
        data.settings = new ChartSettings();
        data.settings.strokeWidth = digits;
        data.preferences = new Preferences();
        return data;
    }

    @Test
    public void averagesSpanTheirPositiveValuesPaddedByThreePercentOrOneLastDigit() {
        SmaIndicator sma = new SmaIndicator(chart(2));
        // All three SMA arrays count, but only positive values: 0 and -1 are skipped, leaving 10
        // to 20. 3% of the span of 10 is 0.3, giving 9.7 to 20.3.
        sma.values = new double[]{0, 10, 12};
        sma.secondValues = new double[]{11, -1, 20};
        sma.thirdValues = new double[]{15};
        assertEquals(10, sma.measureStart(false), 0);
        assertEquals(20, sma.measureEnd(false), 0);
        assertEquals(9.7, sma.measureStart(true), 1e-6);
        assertEquals(20.3, sma.measureEnd(true), 1e-6);

        // A span of 0.1 would pad by only 0.003, so one unit of the second place, 0.01, is used
        // instead: 9.99 to 10.11.
        SmaIndicator narrow = new SmaIndicator(chart(2));
        narrow.values = new double[]{10, 10.1};
        assertEquals(9.99, narrow.measureStart(true), 1e-6);
        assertEquals(10.11, narrow.measureEnd(true), 1e-6);
    }

    @Test
    public void macdSkipsGapsAndAlwaysSpansZero() {
        // NaN gaps are skipped. The all-negative values start at -0.4, and the top is pulled up to
        // 0 so the range always includes zero.
        MacdIndicator negative = new MacdIndicator(chart(3));
        negative.macdLine = new double[]{-0.4, Double.NaN, -0.1};
        negative.signalLine = new double[]{Double.NaN, -0.2};
        negative.histogram = new double[]{-0.3};
        assertEquals(-0.4, negative.measureStart(false), 0);
        assertEquals(0, negative.measureEnd(false), 1e-300);

        // The positive lines' range reaches down to the histogram's -0.25. The padding of 3% of
        // the 1.45 span is 0.0435, which beats one unit of the third place, 0.001.
        MacdIndicator positive = new MacdIndicator(chart(3));
        positive.macdLine = new double[]{0.5, 1.2};
        positive.histogram = new double[]{-0.25, Double.NaN};
        assertEquals(-0.25, positive.measureStart(false), 0);
        assertEquals(1.2, positive.measureEnd(false), 0);
        assertEquals(-0.25 - 1.45 * 0.03, positive.measureStart(true), 1e-6);
    }
}
