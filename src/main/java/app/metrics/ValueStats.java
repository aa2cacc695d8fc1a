package app.metrics;

/** A set value of one kind, with per-key counts. */
public interface ValueStats {

    boolean isEmpty();

    ValueStats reset();
}
