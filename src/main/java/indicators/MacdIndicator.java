/*
 * Computes chart bounds over the MACD line, signal line and histogram. These series start empty
 * and are replaced by callers. The first request for either bound runs updateRange, which scans
 * all three series, widens the result so it includes zero, and caches both ends together.
 */
package indicators;

import chart.model.ChartData;
import app.order.IndicatorType;

public final class MacdIndicator extends AbstractIndicator {
    public double[] macdLine;
    public double[] signalLine;
    public double[] histogram;

    public double cachedLowerBound = Double.MAX_VALUE;
    public double cachedUpperBound = Double.MIN_VALUE;

    public MacdIndicator(ChartData settings) {
        super(settings, IndicatorType.MACD);
        this.macdLine = EMPTY;
        this.signalLine = EMPTY;
        this.histogram = EMPTY;
    }

    @Override
    public double computeUpperBound() {
        if (cachedUpperBound != Double.MIN_VALUE) {
            return cachedUpperBound;
        }
        
        updateRange();
        return cachedUpperBound;
    }

    @Override
    public double computeLowerBound() {
        if (cachedLowerBound != Double.MAX_VALUE) {
            return cachedLowerBound;
        }
        
        updateRange();
        return cachedLowerBound;
    }

    public void updateRange() {
        double min = Double.MAX_VALUE;
        double max = Double.MIN_VALUE;

        // Only NaN entries are skipped, so negative values count toward the range, unlike the
        // price-based indicators.
        for (int i = 0; i < macdLine.length; i++) {
            if (Double.isNaN(macdLine[i]))
                continue;
            min = Math.min(min, macdLine[i]);
            max = Math.max(max, macdLine[i]);
        }
        for (int i = 0; i < signalLine.length; i++) {
            if (Double.isNaN(signalLine[i]))
                continue;
            min = Math.min(min, signalLine[i]);
            max = Math.max(max, signalLine[i]);
        }
        for (int i = 0; i < histogram.length; i++) {
            if (Double.isNaN(histogram[i]))
                continue;
            min = Math.min(min, histogram[i]);
            max = Math.max(max, histogram[i]);
        }

        // The range always includes zero. Values from 1 to 4 give 0 to 4, while values from -2 to
        // 3 stay -2 to 3.
        cachedLowerBound = Math.min(min, 0.0);
        cachedUpperBound = Math.max(max, 0.0);
    }
}
