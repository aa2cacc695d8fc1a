package app.pooled;

/** An instance that {@link app.util.pool.ObjectPool} can keep for reuse. */
public interface Poolable {
}
