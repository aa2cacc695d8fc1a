package app.math;

/**
 * Moving-average math for the chart indicators.
 */
public final class ArrayUtil {

    /**
     * The exponential moving average of period {@code period} over {@code values[start..end]},
     * seeded with the simple average of its first {@code period} values; returns its last
     * {@code count} values, NaN-free, with 0 where there was not yet enough data.
     */
    public static double[] slice(double[] values, int start, int end, int period, int count) {
        double[] ema = ema(values, start, end, period);
        double[] result = new double[count];
        int shift = ema.length - count;
        for (int i = 0; i < count; i++) {
            int k = i + shift;
            result[i] = k < 0 || Double.isNaN(ema[k]) ? 0.0 : ema[k];
        }
        return result;
    }

    /**
     * MACD over {@code values[0..end]}: the fast minus the slow EMA, its bars (MACD minus signal)
     * and its signal line (EMA of MACD over {@code signal}), each the last {@code count} values,
     * in that order; NaN where there was not yet enough data. Null when there are no values.
     */
    public static double[][] splitSeries(double[] values, int end, int fast, int slow, int signal, int count) {
        if (values == null || values.length == 0 || end < 0) {
            return null;
        }
        double[] fastEma = ema(values, 0, end, fast);
        double[] slowEma = ema(values, 0, end, slow);
        int n = end + 1;
        double[] macd = new double[n];
        int first = -1;
        for (int i = 0; i < n; i++) {
            macd[i] = fastEma[i] - slowEma[i];
            if (first < 0 && !Double.isNaN(macd[i])) {
                first = i;
            }
        }
        double[] signalLine = new double[n];
        java.util.Arrays.fill(signalLine, Double.NaN);
        if (first >= 0) {
            double[] part = ema(java.util.Arrays.copyOfRange(macd, first, n), 0, n - first - 1, signal);
            System.arraycopy(part, 0, signalLine, first, part.length);
        }
        double[][] result = new double[3][count];
        for (int i = 0; i < count; i++) {
            int k = n - count + i;
            boolean valid = k >= 0;
            result[0][i] = valid ? macd[k] : Double.NaN;
            result[2][i] = valid ? signalLine[k] : Double.NaN;
            result[1][i] = valid ? macd[k] - signalLine[k] : Double.NaN;
        }
        return result;
    }

    /** EMA over values[start..end], NaN before the first full period. */
    static double[] ema(double[] values, int start, int end, int period) {
        int n = Math.max(0, end - start + 1);
        double[] out = new double[n];
        java.util.Arrays.fill(out, Double.NaN);
        if (period <= 0 || n < period) {
            return out;
        }
        double sum = 0;
        for (int i = 0; i < period; i++) {
            sum += values[start + i];
        }
        double k = 2.0 / (period + 1);
        double value = sum / period;
        out[period - 1] = value;
        for (int i = period; i < n; i++) {
            value = values[start + i] * k + value * (1 - k);
            out[i] = value;
        }
        return out;
    }
}
