package app.series;

import app.types.Factory;
import app.types.GenericPair;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a list loaded so far: their items, the cursor of the next page (null after the
 * last one) and whether more can be loaded.
 */
public class Series<T> implements Factory<Series<T>> {
    public List<T> items = new ArrayList<>();
    public Long cursor;
    /** True while a next page exists. */
    public boolean summary;

    /** A first page from ListUtils.split's (truncated, items) and the server's next cursor. */
    public static <T> Series<T> of(GenericPair page, Long cursor) {
        Series<T> series = new Series<>();
        List<T> items = (List<T>) page.second;
        if (items != null) series.items.addAll(items);
        series.cursor = cursor;
        series.summary = cursor != null;
        return series;
    }

    /** The loaded pages followed by the next one. */
    public static <T> Series<T> merge(Series<T> loaded, Series<T> next) {
        Series<T> series = new Series<>();
        if (loaded != null) series.items.addAll(loaded.items);
        series.items.addAll(next.items);
        series.cursor = next.cursor;
        series.summary = next.summary;
        return series;
    }

    public final int size() {
        return items.size();
    }

    @Override
    public Series<T> create() {
        Series<T> copy = new Series<>();
        copy.items.addAll(items);
        copy.cursor = cursor;
        copy.summary = summary;
        return copy;
    }
}
