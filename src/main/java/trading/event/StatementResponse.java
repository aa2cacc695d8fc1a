/*
 * Event carrying one AccountBalance statement, which its getter returns as null until assigned.
 */
package trading.event;

import app.trading.model.AccountBalance;
import app.task2.Event;

public class StatementResponse extends Event {

    private AccountBalance statement;


    public StatementResponse() {}


    public final AccountBalance getStatement() {
        return statement;
    }

}
