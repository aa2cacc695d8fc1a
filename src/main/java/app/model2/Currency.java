/*
 * Serializable currency record with an id, name, decimal scale and version, plus copying. Fields
 * are only set by copying, and copies are built field by field.
 */
package app.model2;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;
import app.types.Counted;

public final class Currency extends DeepCopyable implements Counted, Serializable {

    private byte id;
    private java.lang.String name;
    private byte scale;
    private int version;

    public final byte getId() {
        return id;
    }

    public final java.lang.String getName() {
        return name;
    }

    public final byte getScale() {
        return scale;
    }

    /**
     * Counted's size reports the version, not a count.
     */
    @Override
    public final int size() {
        return version;
    }

    /**
     * copy and copySelf build the same four-field copy separately, so a new field must be added to
     * both.
     */
    public final Object copy() {

        Currency instance = new Currency();
        instance.id = id;
        instance.name = name;
        instance.scale = scale;
        instance.version = version;
        return instance;
    }

    @Override
    public final String toString() {
        int ignored = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        Currency instance = new Currency();
        instance.id = id;
        instance.name = name;
        instance.scale = scale;
        instance.version = version;
        return instance;
    }
}
