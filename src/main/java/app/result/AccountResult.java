package app.result;

import java.util.List;

import app.trading.model.AccountTransaction;

/**
 * One page of cash-flow records; next is the cursor of the following page, null on the last.
 */
public class AccountResult {

    private List<AccountTransaction> transactions;

    private Long next;

    public final List<AccountTransaction> getTransactions() {
        return transactions;
    }

    public final Long getNext() {
        return next;
    }
}
