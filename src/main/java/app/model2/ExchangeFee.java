/*
 * Holds one exchange fee record with two fee amounts, three discounts, a currency code, an
 * exchange and a version, readable through getters only. create and copySelf both return a new
 * instance with every field copied. The BigDecimal and Exchange references are shared rather than
 * cloned, which leaves the immutable BigDecimal values unaffected.
 */
package app.model2;

import java.io.Serializable;
import java.math.BigDecimal;

import app.task2.DeepCopyable;
import app.order.Exchange;
import app.system.ComponentFactory;
import k0.thread.StringUtils;

public class ExchangeFee extends DeepCopyable implements Serializable{
	private BigDecimal l1Fee;
	private BigDecimal l2Fee;
	private int version;
	private byte currency;
	private Exchange exchange;
	private BigDecimal m3Discount;
	private BigDecimal m6Discount;
	private BigDecimal y1Discount;

	@Override
	public final ExchangeFee create() {
		// All eight fields are copied here, and copySelf relies on this method, so a new field
		// must be added here too.
		ExchangeFee instance=new ExchangeFee();
		instance.l1Fee=l1Fee;
		instance.l2Fee=l2Fee;
		instance.version=version;
		instance.currency=currency;
		instance.exchange=exchange;
		instance.m3Discount=m3Discount;
		instance.m6Discount=m6Discount;
		instance.y1Discount=y1Discount;
		return instance;
	}

	public final byte getCurrency() {
		return currency;
	}

	public final Exchange getExchange() {
		return exchange;
	}

	public final BigDecimal getL1Fee() {
		return l1Fee;
	}

	public final BigDecimal getL2Fee() {
		return l2Fee;
	}

	public final BigDecimal getM3Discount() {
		return m3Discount;
	}

	public final BigDecimal getM6Discount() {
		return m6Discount;
	}

	public final BigDecimal getY1Discount() {
		return y1Discount;
	}

	@Override
	public final String toString(){
		int mode=StringUtils.ZERO;
		return ComponentFactory.concatThreeStrings(getClass().getSimpleName(),"[","]");
	}

	@Override
	public final DeepCopyable copySelf(){
		return create();
	}
}
