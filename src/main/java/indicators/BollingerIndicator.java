/*
 * Derives chart bounds for three bands, each stored as a two-dimensional array. Both compute
 * methods scan only the first non-null band, checking upper, then middle, then lower. One
 * updateRange call fills both cached bounds, so whichever bound is requested first also supplies
 * the other. The accessors read single cells and fall back to zero.
 */
package indicators;

import chart.model.ChartData;
import app.order.IndicatorType;

public final class BollingerIndicator extends AbstractIndicator {
    public double[] prices;
    public double[][] lowerBand;
    public double[][] middleBand;
    public double[][] upperBand;

    /**
     * These are the same sentinels as in the base class. They stay set when the scanned band has
     * no positive value, so every later call rescans.
     */
    public double cachedLowerBound = Double.MAX_VALUE;
    public double cachedUpperBound = Double.MIN_VALUE;

    public BollingerIndicator(ChartData settings) {
        super(settings, IndicatorType.BOLL);
    }

    @Override
    public double computeUpperBound() {
        if (cachedUpperBound != Double.MIN_VALUE) {
            return cachedUpperBound;
        }
        
        // Only one band is scanned, even when several are set.
        if (upperBand != null) {
            updateRange(upperBand);
        } else if (middleBand != null) {
            updateRange(middleBand);
        } else if (lowerBand != null) {
            updateRange(lowerBand);
        }
        
        return cachedUpperBound;
    }

    @Override
    public double computeLowerBound() {
        if (cachedLowerBound != Double.MAX_VALUE) {
            return cachedLowerBound;
        }
        
        if (upperBand != null) {
            updateRange(upperBand);
        } else if (middleBand != null) {
            updateRange(middleBand);
        } else if (lowerBand != null) {
            updateRange(lowerBand);
        }
        
        return cachedLowerBound;
    }

    public double lowerBandAt(int index, int subIndex) {
        // Returns 0.0 when the band is null or subIndex lies outside the row. The index argument
        // is not range-checked, so an out-of-range index throws ArrayIndexOutOfBoundsException.
        if (lowerBand != null && subIndex >= 0 && subIndex < lowerBand[index].length) {
            return lowerBand[index][subIndex];
        }
        return 0.0;
    }
    
    public double middleBandAt(int index, int subIndex) {
        if (middleBand != null && subIndex >= 0 && subIndex < middleBand[index].length) {
            return middleBand[index][subIndex];
        }
        return 0.0;
    }
    
    public double upperBandAt(int index, int subIndex) {
        if (upperBand != null && subIndex >= 0 && subIndex < upperBand[index].length) {
            return upperBand[index][subIndex];
        }
        return 0.0;
    }

    /**
     * Only values above zero count, so zero entries never pull the low down to 0. For example,
     * rows {0, 2.5} and {3.1} give a range of 2.5 to 3.1.
     */
    public void updateRange(double[][] values) {
        double min = Double.MAX_VALUE;
        double max = Double.MIN_VALUE;
        
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                double val = values[i][j];
                if (val > 0) {
                    min = Math.min(min, val);
                    max = Math.max(max, val);
                }
            }
        }
        
        cachedLowerBound = min;
        cachedUpperBound = max;
    }
}
