package app.result;

import java.util.List;

/**
 * One page of chart history: its bars and the id to ask for the next older page (null when there
 * is none).
 */
public final class ChartResult<T> {

    public final List<T> candles;

    public final Long id;

    public ChartResult(List<T> candles, boolean hasNext) {
        this(candles, null);
    }

    private ChartResult(List<T> candles, Long id) {
        this.candles = candles;
        this.id = id;
    }

    public static <T> ChartResult<T> of(List<T> candles, Long next) {
        return new ChartResult<>(candles, next);
    }
}
