/*
 * Holds one account's balance snapshot: a set of FeeSchedule amounts, two BigDecimal ratios, a
 * LossCutMode margin status and the account id, all read through getters. create builds the copy,
 * and copySelf calls it, so both copy paths give the same result. The id, ratios and status are
 * assigned straight into the copy, while every FeeSchedule field goes through the inherited
 * copyItem with the flag true. No method here writes a field after construction, so the values
 * come from whatever fills the instance.
 */
package app.trading.model;

import java.io.Serializable;
import java.math.BigDecimal;

import app.order.LossCutMode;
import app.task2.DeepCopyable;
import app.system.ComponentFactory;

/**
 * User Account Balance Entity
 */
public class AccountBalance extends DeepCopyable implements Serializable {
	/**
	 * accountId is a primitive long, so an instance that was never filled reports 0 rather than
	 * null.
	 */
	private long accountId;

	private FeeSchedule asset;

	private FeeSchedule balance;

	private FeeSchedule equity;

	private FeeSchedule financed;

	private FeeSchedule floatingPl;

	private FeeSchedule freeMargin;

	private FeeSchedule frozenCommission;

	private FeeSchedule intradayCommission;

	private FeeSchedule intradayDeposit;

	private FeeSchedule intradayPl;

	private FeeSchedule intradayWithdrawal;

	private LossCutMode marginStatus;

	private FeeSchedule occupiedMargin;

	private FeeSchedule positionMargin;

	private FeeSchedule posterior;

	private BigDecimal riskRatio;

	private BigDecimal safetyRatio;

	private FeeSchedule withdrawable;

    @Override
    public final AccountBalance create() {
        AccountBalance accountBalance = new AccountBalance();
        // The id, the two ratios and the margin status are shared with the original. BigDecimal is
        // immutable, so sharing the ratios cannot let one copy change the other.
        accountBalance.accountId = this.accountId;
        accountBalance.riskRatio = this.riskRatio;
        accountBalance.safetyRatio = this.safetyRatio;
        accountBalance.marginStatus = this.marginStatus;
        // Each FeeSchedule is passed to the inherited copyItem with true and cast back, instead of
        // reusing the reference. Nested objects are therefore handled by the base class's copy
        // logic.
        accountBalance.asset = (FeeSchedule) this.copyItem(this.asset, true);
        accountBalance.equity = (FeeSchedule) this.copyItem(this.equity, true);
        accountBalance.balance = (FeeSchedule) this.copyItem(this.balance, true);
        accountBalance.financed = (FeeSchedule) this.copyItem(this.financed, true);
        accountBalance.posterior = (FeeSchedule) this.copyItem(this.posterior, true);
        accountBalance.intradayPl = (FeeSchedule) this.copyItem(this.intradayPl, true);
        accountBalance.freeMargin = (FeeSchedule) this.copyItem(this.freeMargin, true);
        accountBalance.floatingPl = (FeeSchedule) this.copyItem(this.floatingPl, true);
        accountBalance.withdrawable = (FeeSchedule) this.copyItem(this.withdrawable, true);
        accountBalance.occupiedMargin = (FeeSchedule) this.copyItem(this.occupiedMargin, true);
        accountBalance.positionMargin = (FeeSchedule) this.copyItem(this.positionMargin, true);
        accountBalance.intradayDeposit = (FeeSchedule) this.copyItem(this.intradayDeposit, true);
        accountBalance.frozenCommission = (FeeSchedule) this.copyItem(this.frozenCommission, true);
        accountBalance.intradayCommission = (FeeSchedule) this.copyItem(this.intradayCommission, true);
        accountBalance.intradayWithdrawal = (FeeSchedule) this.copyItem(this.intradayWithdrawal, true);
        return accountBalance;
    }

    public final long getAccountId() {
        return this.accountId;
    }

    public final FeeSchedule getAsset() {
        return this.asset;
    }

    public final FeeSchedule getEquity() {
        return this.equity;
    }

    public final FeeSchedule getFinanced() {
        return this.financed;
    }

    public final FeeSchedule getFloatingPl() {
        return this.floatingPl;
    }

    public final FeeSchedule getFreeMargin() {
        return this.freeMargin;
    }

    public final FeeSchedule getIntradayCommission() {
        return this.intradayCommission;
    }

    public final FeeSchedule getIntradayPl() {
        return this.intradayPl;
    }

    public final LossCutMode getMarginStatus() {
        return this.marginStatus;
    }

    public final FeeSchedule getOccupiedMargin() {
        return this.occupiedMargin;
    }

    public final FeeSchedule getPositionMargin() {
        return this.positionMargin;
    }

    public final FeeSchedule getPosterior() {
        return this.posterior;
    }

    public final BigDecimal getRiskRatio() {
        return this.riskRatio;
    }

    public final BigDecimal getSafetyRatio() {
        return this.safetyRatio;
    }

    public final FeeSchedule getWithdrawable() {
        return this.withdrawable;
    }

    @Override
	public final String toString() {
		// Only the simple class name and the two bracket strings are passed in, so the text
		// carries no field values.
		return ComponentFactory.concatThreeStrings(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public final DeepCopyable copySelf() {
		// Delegates to create so the two copy entry points cannot drift apart.
		return this.create();
	}
}
