/*
 * Plain holder of nine int counters that supports duplication through DeepCopyable: copySelf
 * delegates to create, which copies each field by value into a fresh instance.
 */
package app.model6;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

/**
 * Model class representing Counters data.
 */
public class Counters extends DeepCopyable implements Serializable {
    public int total;
    public int errors;
    public int skipped;
    public int retries;
    public int passed;
    public int failed;
    public int limit;
    public int active;
    public int pageSize;

    @Override
    public final Counters create() {
        // Every field is a primitive, so the copy shares nothing with the source; a field added
        // later must also be copied here or copies will leave it at zero.
        Counters dst = new Counters();
        dst.total = total;
        dst.errors = errors;
        dst.skipped = skipped;
        dst.retries = retries;
        dst.passed = passed;
        dst.failed = failed;
        dst.limit = limit;
        dst.active = active;
        dst.pageSize = pageSize;
        return dst;
    }

    @Override
    public final String toString() {
        int mode = StringUtils.ZERO;
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return create();
    }
}
