/*
 * Holds a read-only set of statistics for one account: profit and loss figures, averages, ratios,
 * drawdown, trade counts and timestamps. create returns a copy made by plain field assignment, and
 * copySelf reaches it too. Plain assignment is enough here because every field is a primitive or
 * an immutable BigDecimal, Long or Integer. No method in the class changes a field, so an
 * instance's values stay fixed once filled.
 */
package app.trading.model;

import java.io.Serializable;
import java.math.BigDecimal;

import app.task2.DeepCopyable;
import app.system.ComponentFactory;

/**
 * Account statistic entity
 */
public class AccountPerformance extends DeepCopyable implements Serializable {


	/**
	 * accountId, lastTradeTime and performanceTime are primitive longs that default to 0.
	 * avgHoldingPeriod, tradeDays and tradeLots are boxed and can be null, so callers that unbox
	 * those getters must handle a missing value.
	 */
	private long accountId;

	private Long avgHoldingPeriod;

	private BigDecimal avgLoss;

	private BigDecimal avgProfit;

	private BigDecimal avgTradingLots;

	private BigDecimal avgTradingTimes;

	private BigDecimal equity;

	private BigDecimal floatingPl;

	private long lastTradeTime;

	private BigDecimal maxRiskRatio;

	/**
	 * maximum drawdown
	 */
	private BigDecimal mdd;

	private long performanceTime;

	private BigDecimal pl;

	private BigDecimal plRatio;

	private BigDecimal riskRatio;

	private BigDecimal roi;

	private BigDecimal safetyRatio;

	private Integer tradeDays;

	private Integer tradeLots;

	private BigDecimal winRatio;

    @Override
    public final AccountPerformance create() {
        // All twenty fields are assigned, including lastTradeTime, which has no getter. A field
        // added later needs its own line here, or the copy keeps the default.
        AccountPerformance object = new AccountPerformance();
        object.pl = this.pl;
        object.roi = this.roi;
        object.mdd = this.mdd;
        object.equity = this.equity;
        object.avgLoss = this.avgLoss;
        object.plRatio = this.plRatio;
        object.winRatio = this.winRatio;
        object.tradeDays = this.tradeDays;
        object.tradeLots = this.tradeLots;
        object.avgProfit = this.avgProfit;
        object.accountId = this.accountId;
        object.riskRatio = this.riskRatio;
        object.floatingPl = this.floatingPl;
        object.safetyRatio = this.safetyRatio;
        object.maxRiskRatio = this.maxRiskRatio;
        object.lastTradeTime = this.lastTradeTime;
        object.avgTradingLots = this.avgTradingLots;
        object.avgTradingTimes = this.avgTradingTimes;
        object.performanceTime = this.performanceTime;
        object.avgHoldingPeriod = this.avgHoldingPeriod;
        return object;
    }

    public final long getAccountId() {
        return this.accountId;
    }

    public final Long getAvgHoldingPeriod() {
        return this.avgHoldingPeriod;
    }

    public final BigDecimal getAvgLoss() {
        return this.avgLoss;
    }

    public final BigDecimal getAvgProfit() {
        return this.avgProfit;
    }

    public final BigDecimal getAvgTradingLots() {
        return this.avgTradingLots;
    }

    public final BigDecimal getAvgTradingTimes() {
        return this.avgTradingTimes;
    }

    public final BigDecimal getEquity() {
        return this.equity;
    }

    public final BigDecimal getFloatingPl() {
        return this.floatingPl;
    }

    public final BigDecimal getMaxRiskRatio() {
        return this.maxRiskRatio;
    }

    public final BigDecimal getMdd() {
        return this.mdd;
    }

    public final long getPerformanceTime() {
        return this.performanceTime;
    }

    public final BigDecimal getPl() {
        return this.pl;
    }

    public final BigDecimal getPlRatio() {
        return this.plRatio;
    }

    public final BigDecimal getRiskRatio() {
        return this.riskRatio;
    }

    public final BigDecimal getRoi() {
        return this.roi;
    }

    public final BigDecimal getSafetyRatio() {
        return this.safetyRatio;
    }

    public final Integer getTradeDays() {
        return this.tradeDays;
    }

    public final Integer getTradeLots() {
        return this.tradeLots;
    }

    public final BigDecimal getWinRatio() {
        return this.winRatio;
    }

    @Override
	public final String toString() {
		// The text is built from the class name and the bracket strings alone, with no field
		// values.
		return ComponentFactory.concatThreeStrings(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public final DeepCopyable copySelf() {
		// Uses create, so copySelf and create return equivalent copies.
		return this.create();
	}
}
