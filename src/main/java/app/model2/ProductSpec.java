/*
 * Serializable product record: tick and contract size, exchange, display order, main contract id,
 * trading currency id and version. It exposes getters and a field-by-field copy.
 */
package app.model2;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;
import app.types.Counted;

public class ProductSpec extends DeepCopyable implements Counted, Serializable {

    private short id;
    private java.math.BigDecimal tickSize;
    private app.order.Exchange exchange;
    private int version;
    private java.math.BigDecimal contractSize;
    private short displayOrder;
    /**
     * An int, the same type as FuturesContract.getId.
     */
    private int majorContract;
    /**
     * A byte, the same width as Currency.getId.
     */
    private byte tradingCurrency;

    public final java.math.BigDecimal getContractSize() {
        return contractSize;
    }

    public final short getDisplayOrder() {
        return displayOrder;
    }

    public final app.order.Exchange getExchange() {
        return exchange;
    }

    public final short getId() {
        return id;
    }

    public final int getMajorContract() {
        return majorContract;
    }

    public final java.math.BigDecimal getTickSize() {
        return tickSize;
    }

    public final byte getTradingCurrency() {
        return tradingCurrency;
    }

    /**
     * Counted's size reports the version number.
     */
    @Override
    public final int size() {
        return version;
    }

    /**
     * The BigDecimal and enum fields are immutable, so sharing them keeps the copy independent.
     */
    public final ProductSpec copy() {

        ProductSpec instance = new ProductSpec();
        instance.id = id;
        instance.version = version;
        instance.tickSize = tickSize;
        instance.exchange = exchange;
        instance.contractSize = contractSize;
        instance.displayOrder = displayOrder;
        instance.majorContract = majorContract;
        instance.tradingCurrency = tradingCurrency;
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
