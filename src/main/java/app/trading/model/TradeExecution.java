/*
 * Represents a single fill of an order: lots, price, amount, time, commission and profit and loss,
 * plus base-currency commission and profit and loss and the ids that link it to an order and
 * contract. Unlike the other entities here, it has setters, so execution figures can be adjusted
 * after the instance is filled. create copies every field by assignment, and copySelf returns that
 * copy.
 */
package app.trading.model;

import java.io.Serializable;
import java.math.BigDecimal;

import app.order.CloseReason;
import app.order.Direction;
import app.order.OpenClose;
import app.order.OrderType;
import app.task2.DeepCopyable;
import app.system.ComponentFactory;

/**
 * Trade execution (transaction) entity
 */
public class TradeExecution extends DeepCopyable implements Serializable {
	/**
	 * agentId, instrumentId and itId are shorts and currencyId is a byte, the same widths Order
	 * uses for these fields.
	 */
	private short agentId;

	private BigDecimal baseCommission;

	private BigDecimal basePl;

	/**
	 * 客户订单号
	 */
	private String clientOrderId;

	private long clientAccountId;

	private BigDecimal commission;

	private String contractCode;

	private int contractId;

	private byte currencyId;

	private String exchangeExecutionId;

    @Override
    public final TradeExecution create() {
        // Fields declared below this method are still visible here, because Java member access
        // does not depend on declaration order. All 25 fields are assigned, and a new field must
        // be added here too.
        TradeExecution object = new TradeExecution();
        object.id = id;
        object.itId = this.itId;
        object.side = side;
        object.orderId = orderId;
        object.version = version;
        object.agentId = this.agentId;
        object.orderType = this.orderType;
        object.placeType = this.placeType;
        object.contractId = this.contractId;
        object.instrumentId = this.instrumentId;
        object.executeTime = this.executeTime;
        object.executeDate = this.executeDate;
        object.executePrice = this.executePrice;
        object.contractCode = this.contractCode;
        object.currencyId = this.currencyId;
        object.executeLot = this.executeLot;
        object.executeType = this.executeType;
        object.executeAmount = this.executeAmount;
        object.commission = this.commission;
        object.clientOrderId = this.clientOrderId;
        object.clientAccountId = this.clientAccountId;
        object.exchangeExecutionId = this.exchangeExecutionId;
        object.pl = this.pl;
        object.baseCommission = this.baseCommission;
        object.basePl = this.basePl;
        object.instrumentId = instrumentId;
        return object;
    }

	/**
	 * executeAmount has no setter. Changing executeLot or executePrice through the setters leaves
	 * it as it was.
	 */
	private BigDecimal executeAmount;

	private String executeDate;

	private int executeLot;

	private BigDecimal executePrice;

	private long executeTime;

	private OpenClose executeType;

	private long id;

	private short instrumentId;

	private short itId;

	private long orderId;

	private OrderType orderType;

	private BigDecimal pl;

	private CloseReason placeType;

	private Direction side;

	private int version;

    public final BigDecimal getBaseCommission() {
        return this.baseCommission;
    }

    public final BigDecimal getBasePl() {
        return this.basePl;
    }

    public final BigDecimal getCommission() {
        return this.commission;
    }

    public final String getContractCode() {
        return this.contractCode;
    }

    public final int getContractId() {
        return this.contractId;
    }

    public final byte getCurrencyId() {
        return this.currencyId;
    }

    public final int getExecuteLot() {
        return this.executeLot;
    }

    public final BigDecimal getExecutePrice() {
        return this.executePrice;
    }

    public final long getExecuteTime() {
        return this.executeTime;
    }

    public final OpenClose getExecuteType() {
        return this.executeType;
    }

    public final short getInstrumentId() {
        return this.instrumentId;
    }

    public final BigDecimal getPl() {
        return this.pl;
    }

    public final Direction getSide() {
        return this.side;
    }

    /**
     * The base-currency figures are set separately from commission and pl; nothing here keeps them
     * consistent with each other.
     */
    public final void setBaseCommission(BigDecimal v) {
        this.baseCommission = v;
    }

    public final void setBasePl(BigDecimal v) {
        this.basePl = v;
    }

    public final void setCommission(BigDecimal v) {
        this.commission = v;
    }

    public final void setExecuteLot(int v) {
        this.executeLot = v;
    }

    public final void setExecutePrice(BigDecimal v) {
        this.executePrice = v;
    }

    public final void setExecuteTime(long v) {
        this.executeTime = v;
    }

    public final void resetId(long v) {
        this.id = 0L;
    }

    public final void setPl(BigDecimal v) {
        this.pl = v;
    }

    public final long getId() {
        return this.id;
    }

    @Override
	public final String toString() {
		// The text holds the class name and brackets only, without field values.
		return ComponentFactory.concatThreeStrings(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public final DeepCopyable copySelf() {
		return this.create();
	}
}
