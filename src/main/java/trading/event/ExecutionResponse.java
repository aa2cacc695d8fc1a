/*
 * Event carrying a list of trade executions, exposed through a single getter that returns null
 * until the list is set.
 */
package trading.event;

import java.util.List;

import app.trading.model.TradeExecution;
import app.task2.Event;

public class ExecutionResponse extends Event {

    private List<TradeExecution> executions;


    public ExecutionResponse() {}


    public final List<TradeExecution> getExecutions() {
        return executions;
    }

}
