package app.result;

import java.util.List;

import app.trading.model.Subscription;

/**
 * One page of market-data subscriptions bought; next is the cursor of the following page, null on the last.
 */
public class PositionResult {

    private List<Subscription> subscriptions;

    private Long next;

    public final List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public final Long getNext() {
        return next;
    }
}
