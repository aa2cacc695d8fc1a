/*
 * Serializable futures-contract record with a code, a related id, a status, trade and expiry dates
 * and a version. Copies are made field by field, and the dates stay as raw strings that are never
 * parsed.
 */
package app.model2;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;
import app.types.Counted;

public class FuturesContract extends DeepCopyable implements Counted, Serializable {

    private int id;
    private short instrumentId;
    private java.lang.String code;
    private int relatedId;
    private app.order.PositionStatus status;
    private int version;
    /**
     * Kept as text; no date parsing or validation happens in this class.
     */
    private java.lang.String lastTradeDate;
    private java.lang.String expirationDate;
    /**
     * deliveryMonth and major have no getters; copy is the only code here that reads them.
     */
    private int deliveryMonth;
    private boolean major;

    public final java.lang.String getCode() {
        return code;
    }

    public final java.lang.String getExpirationDate() {
        return expirationDate;
    }

    public final int getId() {
        return id;
    }

    public final short getInstrumentId() {
        return instrumentId;
    }

    public final java.lang.String getLastTradeDate() {
        return lastTradeDate;
    }

    public final int getRelatedId() {
        return relatedId;
    }

    public final app.order.PositionStatus getStatus() {
        return status;
    }

    /**
     * Counted's size reports the version number.
     */
    @Override
    public final int size() {
        return version;
    }

    /**
     * Every field is a primitive, String or enum, so the copy shares no mutable state with the
     * original.
     */
    public final FuturesContract copy() {

        FuturesContract instance = new FuturesContract();
        instance.id = id;
        instance.code = code;
        instance.major = major;
        instance.status = status;
        instance.version = version;
        instance.relatedId = relatedId;
        instance.instrumentId = instrumentId;
        instance.deliveryMonth = deliveryMonth;
        instance.lastTradeDate = lastTradeDate;
        instance.expirationDate = expirationDate;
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
