package app.result;

import java.util.List;

import app.trading.model.TradeExecution;

/**
 * One page of executions (today's or the history); next is the cursor of the following page, null on the last.
 */
public class ListResult {

    private List<TradeExecution> executions;

    private Long next;

    public final List<TradeExecution> getExecutions() {
        return executions;
    }

    public final Long getNext() {
        return next;
    }
}
