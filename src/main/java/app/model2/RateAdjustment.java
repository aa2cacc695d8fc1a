/*
 * Holds a rate for one currency pair with a rate type and integer adjustments for the ask and bid
 * sides, plus an id and a version. size reports the version through Counted. create, which
 * copySelf returns, copies each field into a new instance, and the rate and type references are
 * shared.
 */
package app.model2;

import java.io.Serializable;
import java.math.BigDecimal;

import app.task2.DeepCopyable;
import app.order.ValueKind;
import app.system.ComponentFactory;
import k0.thread.StringUtils;
import app.types.Counted;

public class RateAdjustment extends DeepCopyable implements Counted,Serializable{
	private int id;
	private BigDecimal rate;
	private int version;
	private ValueKind rateType;
	private int askAdjustValue;
	private int bidAdjustValue;
	private short currencyPairId;

	@Override
	public final int size() {
		return version;
	}

	@Override
	public final RateAdjustment create() {
		// All seven fields are copied; a new field must be added here for copySelf to carry it.
		RateAdjustment instance=new RateAdjustment();
		instance.id=id;
		instance.rate=rate;
		instance.version=version;
		instance.rateType=rateType;
		instance.askAdjustValue=askAdjustValue;
		instance.bidAdjustValue=bidAdjustValue;
		instance.currencyPairId=currencyPairId;
		return instance;
	}

	public final int getAskAdjustValue() {
		return askAdjustValue;
	}

	public final int getBidAdjustValue() {
		return bidAdjustValue;
	}

	public final short getCurrencyPairId() {
		return currencyPairId;
	}

	public final BigDecimal getRate() {
		return rate;
	}

	public final ValueKind getRateType() {
		return rateType;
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
