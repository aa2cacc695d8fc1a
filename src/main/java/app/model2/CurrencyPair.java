/*
 * Serializable currency-pair record with a name, scale, version and the ids of its two currencies,
 * with a field-by-field copy.
 */
package app.model2;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;
import app.types.Counted;

public class CurrencyPair extends DeepCopyable implements Counted, Serializable {

    private short id;
    private java.lang.String name;
    private byte scale;
    private int version;
    /**
     * Base and quote currencies are kept as byte ids, the same width as Currency.getId, rather
     * than as Currency objects.
     */
    private byte baseCurrency;
    private byte quoteCurrency;

    public final byte getBaseCurrency() {
        return baseCurrency;
    }

    public final short getId() {
        return id;
    }

    public final byte getQuoteCurrency() {
        return quoteCurrency;
    }

    public final byte getScale() {
        return scale;
    }

    /**
     * Counted's size reports the version number.
     */
    @Override
    public final int size() {
        return version;
    }

    /**
     * All six fields are primitives or an immutable String, so this copy shares no mutable state
     * with the original.
     */
    public final CurrencyPair copy() {

        CurrencyPair instance = new CurrencyPair();
        instance.id = id;
        instance.name = name;
        instance.scale = scale;
        instance.version = version;
        instance.baseCurrency = baseCurrency;
        instance.quoteCurrency = quoteCurrency;
        return instance;
    }

    @Override
    public final String toString() {
        int ignored = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return copy();
    }
}
