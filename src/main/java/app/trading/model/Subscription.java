/*
 * Records one market-data subscription: exchange, depth level, month period, fees, discount,
 * currency and subscription time. create builds the copy by plain assignment, and copySelf
 * delegates to it.
 */
package app.trading.model;

import java.io.Serializable;
import java.math.BigDecimal;

import app.order.DepthLevel;
import app.order.Exchange;
import app.order.MonthPeriod;
import app.task2.DeepCopyable;
import app.system.ComponentFactory;

/**
 * User subscription entity
 */
public class Subscription extends DeepCopyable implements Serializable {

	/**
	 * currency is a byte here, unlike Position's short currency field.
	 */
	private byte currency;

	private BigDecimal discount;

	private Exchange exchange;

	private long id;

	private DepthLevel level;

	private BigDecimal monthFee;

	private MonthPeriod months;

	private long subscriptionTime;

	/**
	 * totalFee is stored as given. Nothing here derives it from monthFee, months or discount, so
	 * the stored values need not agree.
	 */
	private BigDecimal totalFee;

    @Override
    public final Subscription create() {
        // All nine fields are assigned. A new field needs a line here to survive copying.
        Subscription object = new Subscription();
        object.id = this.id;
        object.level = this.level;
        object.months = this.months;
        object.currency = this.currency;
        object.exchange = this.exchange;
        object.monthFee = this.monthFee;
        object.totalFee = this.totalFee;
        object.discount = this.discount;
        object.subscriptionTime = this.subscriptionTime;
        return object;
    }

    public final byte getCurrency() {
        return this.currency;
    }

    public final Exchange getExchange() {
        return this.exchange;
    }

    public final DepthLevel getLevel() {
        return this.level;
    }

    public final MonthPeriod getMonths() {
        return this.months;
    }

    public final long getSubscriptionTime() {
        return this.subscriptionTime;
    }

    public final BigDecimal getTotalFee() {
        return this.totalFee;
    }

    public final long getId() {
        return this.id;
    }

    @Override
	public final String toString() {
		return ComponentFactory.concatThreeStrings(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public final DeepCopyable copySelf() {
		// Delegates to create, so both copy methods give the same object state.
		return this.create();
	}
}
