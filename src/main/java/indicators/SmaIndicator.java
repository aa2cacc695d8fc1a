/*
 * Computes chart bounds over three moving-average series. The series start as the shared empty
 * array and are replaced by callers. The first request for either bound runs updateRange, which
 * scans all three series and caches both ends together.
 */
package indicators;

import chart.model.ChartData;
import app.order.IndicatorType;

public final class SmaIndicator extends AbstractIndicator {
    public double[] values;
    public double[] secondValues;
    public double[] thirdValues;

    public double cachedLowerBound = Double.MAX_VALUE;
    public double cachedUpperBound = Double.MIN_VALUE;

    public SmaIndicator(ChartData settings) {
        super(settings, IndicatorType.SMA);
        // Starting from EMPTY avoids null checks in the scans. If nothing is assigned, the caches
        // keep their sentinels and every call rescans.
        this.values = EMPTY;
        this.secondValues = EMPTY;
        this.thirdValues = EMPTY;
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

        // Values at or below zero are skipped. For example, {0, 4.2} and {5.0} give a range of 4.2
        // to 5.0.
        for (int x = 0; x < values.length; x++) {
            if (values[x] <= 0.0)
                continue;
            min = Math.min(min, values[x]);
            max = Math.max(max, values[x]);
        }
        for (int x = 0; x < secondValues.length; x++) {
            if (secondValues[x] <= 0.0)
                continue;
            min = Math.min(min, secondValues[x]);
            max = Math.max(max, secondValues[x]);
        }
        for (int x = 0; x < thirdValues.length; x++) {
            if (thirdValues[x] <= 0.0)
                continue;
            min = Math.min(min, thirdValues[x]);
            max = Math.max(max, thirdValues[x]);
        }

        cachedLowerBound = min;
        cachedUpperBound = max;
    }

}
