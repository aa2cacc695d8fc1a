package app.util.snapshot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.types.Factory;
import app.types.GenericPair;

/**
 * One paged list as loaded so far: the rows, the cursor of the next page (null when there is
 * none) and whether more can be loaded.
 */
public final class Snapshot<T> implements Factory<Snapshot<T>>, Serializable {
    public List<T> items = new ArrayList<>();
    public Long nextKey;
    public boolean hasMore;

    /** A page split by ListUtils.split (first: truncated, second: rows) and its next cursor. */
    public static <T> Snapshot<T> of(GenericPair page, Long next) {
        Snapshot<T> result = new Snapshot<>();
        if (page.second != null) {
            result.items.addAll((List<T>) page.second);
        }
        result.nextKey = next;
        result.hasMore = next != null || Boolean.TRUE.equals(page.first);
        return result;
    }

    /** The rows of both, a's first; the cursor and more-flag of b. */
    public static <T> Snapshot<T> merge(Snapshot<T> a, Snapshot<T> b) {
        Snapshot<T> result = new Snapshot<>();
        result.items.addAll(a.items);
        result.items.addAll(b.items);
        result.nextKey = b.nextKey;
        result.hasMore = b.hasMore;
        return result;
    }

    public int size() {
        return items.size();
    }

    @Override
    public Snapshot<T> create() {
        Snapshot<T> copy = new Snapshot<>();
        copy.items.addAll(items);
        copy.nextKey = nextKey;
        copy.hasMore = hasMore;
        return copy;
    }
}
