package app.result;

import java.util.List;

import app.types.GenericPair;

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

    /** A page cut to the asked size (split's second value) and the id of the next page. */
    public static <T> ChartResult<T> of(GenericPair<Boolean, List<T>> page, Long next) {
        return new ChartResult<>(page.second, next);
    }
}
