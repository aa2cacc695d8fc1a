/*
 * Serializable fee record for one instrument: a minimum fee, long and short fees and ratios, a
 * size mode and a version. Values are read through getters and duplicated with a field-by-field
 * copy.
 */
package app.model2;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;
import app.types.Counted;

public class FeeSchedule extends DeepCopyable implements Counted, Serializable {

    /**
     * Set only through copy; no getter exposes it.
     */
    private int id;
    /**
     * Same width as ProductSpec's id, which is also a short.
     */
    private short instrumentId;
    private java.math.BigDecimal minFee;
    private java.math.BigDecimal shortFee;
    private java.math.BigDecimal longFee;
    private app.order.SizeMode feeType;
    private java.math.BigDecimal longFeeRatio;
    private java.math.BigDecimal shortFeeRatio;
    private int version;

    public final app.order.SizeMode getFeeType() {
        return feeType;
    }

    public final short getInstrumentId() {
        return instrumentId;
    }

    public final java.math.BigDecimal getLongFee() {
        return longFee;
    }

    public final java.math.BigDecimal getLongFeeRatio() {
        return longFeeRatio;
    }

    public final java.math.BigDecimal getMinFee() {
        return minFee;
    }

    public final java.math.BigDecimal getShortFee() {
        return shortFee;
    }

    public final java.math.BigDecimal getShortFeeRatio() {
        return shortFeeRatio;
    }

    /**
     * Counted's size reports the version number.
     */
    @Override
    public final int size() {
        return version;
    }

    /**
     * BigDecimal values are immutable, so sharing them between copies cannot carry a change from
     * one copy to the other.
     */
    public final FeeSchedule copy() {

        FeeSchedule instance = new FeeSchedule();
        instance.id = id;
        instance.minFee = minFee;
        instance.version = version;
        instance.feeType = feeType;
        instance.longFee = longFee;
        instance.shortFee = shortFee;
        instance.instrumentId = instrumentId;
        instance.longFeeRatio = longFeeRatio;
        instance.shortFeeRatio = shortFeeRatio;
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
