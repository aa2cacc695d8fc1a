/*
 * Computes chart bounds over three moving-average series. Each series starts as the shared empty
 * array and is replaced by callers. The first request for either bound runs updateRange, which
 * scans all three series and caches both ends together.
 */
package indicators;

import chart.model.ChartData;
import app.order.IndicatorType;

public final class EmaIndicator extends AbstractIndicator {
    public double[] firstSeries;
    public double[] secondSeries;
    public double[] thirdSeries;

    public double cachedLowerBound = Double.MAX_VALUE;
    public double cachedUpperBound = Double.MIN_VALUE;

    public EmaIndicator(ChartData settings) {
        super(settings, IndicatorType.EMA);
        // Starting from EMPTY avoids null checks in the scans. If no series is assigned, the loops
        // do nothing and both caches keep their sentinels.
        this.firstSeries = EMPTY;
        this.secondSeries = EMPTY;
        this.thirdSeries = EMPTY;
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

        for (int i = 0; i < firstSeries.length; i++) {
            // Entries at or below zero are skipped, so they never drag the low to 0. For example,
            // {0, 10, 12} and {11} give a range of 10 to 12.
            if (firstSeries[i] <= 0.0)
                continue;
            min = Math.min(min, firstSeries[i]);
            max = Math.max(max, firstSeries[i]);
        }
        for (int i = 0; i < secondSeries.length; i++) {
            if (secondSeries[i] <= 0.0)
                continue;
            min = Math.min(min, secondSeries[i]);
            max = Math.max(max, secondSeries[i]);
        }
        for (int i = 0; i < thirdSeries.length; i++) {
            if (thirdSeries[i] <= 0.0)
                continue;
            min = Math.min(min, thirdSeries[i]);
            max = Math.max(max, thirdSeries[i]);
        }

        cachedLowerBound = min;
        cachedUpperBound = max;
    }

}
