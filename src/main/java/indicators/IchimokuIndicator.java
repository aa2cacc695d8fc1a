/*
 * Computes chart bounds over five Ichimoku series. setSeries loads all five series from one
 * two-dimensional array. The first request for either bound runs updateRange, which scans every
 * series and caches both ends together. Later requests return the cached values.
 */
package indicators;

import chart.model.ChartData;
import app.order.IndicatorType;

public final class IchimokuIndicator extends AbstractIndicator {
    public double[] tenkan;
    public double[] kijun;
    public double[] senkouA;
    public double[] senkouB;
    public double[] chikou;

    /**
     * These sentinels stay in place when no series holds a positive value, so every later call
     * rescans.
     */
    public double cachedLowerBound = Double.MAX_VALUE;
    public double cachedUpperBound = Double.MIN_VALUE;

    public IchimokuIndicator(ChartData settings) {
        super(settings, IndicatorType.IKH);
        this.tenkan = EMPTY;
        this.kijun = EMPTY;
        this.senkouA = EMPTY;
        this.senkouB = EMPTY;
        this.chikou = EMPTY;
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

    /**
     * Rows are taken by position: 0 is tenkan, 1 kijun, 2 senkouA, 3 senkouB and 4 chikou. Fewer
     * than five rows throws ArrayIndexOutOfBoundsException. The cached bounds are not cleared
     * here, so call this before the first bound request.
     */
    public void setSeries(double[][] data) {
        tenkan = data[0];
        kijun = data[1];
        senkouA = data[2];
        senkouB = data[3];
        chikou = data[4];
    }

    public void updateRange() {
        double min = Double.MAX_VALUE;
        double max = Double.MIN_VALUE;

        // Values at or below zero are skipped in every series. For example, tenkan {0, 9} with
        // chikou {12} gives a range of 9 to 12.
        for (int x = 0; x < tenkan.length; x++) {
            if (tenkan[x] <= 0.0)
                continue;
            min = Math.min(min, tenkan[x]);
            max = Math.max(max, tenkan[x]);
        }
        for (int x = 0; x < kijun.length; x++) {
            if (kijun[x] <= 0.0)
                continue;
            min = Math.min(min, kijun[x]);
            max = Math.max(max, kijun[x]);
        }
        for (int x = 0; x < senkouA.length; x++) {
            if (senkouA[x] <= 0.0)
                continue;
            min = Math.min(min, senkouA[x]);
            max = Math.max(max, senkouA[x]);
        }
        for (int x = 0; x < senkouB.length; x++) {
            if (senkouB[x] <= 0.0)
                continue;
            min = Math.min(min, senkouB[x]);
            max = Math.max(max, senkouB[x]);
        }
        for (int x = 0; x < chikou.length; x++) {
            if (chikou[x] <= 0.0)
                continue;
            min = Math.min(min, chikou[x]);
            max = Math.max(max, chikou[x]);
        }

        cachedLowerBound = min;
        cachedUpperBound = max;
    }
}
