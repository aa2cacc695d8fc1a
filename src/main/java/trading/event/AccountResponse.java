/*
 * Event carrying an account, its id, its orders and its position details.
 */
package trading.event;

import java.util.List;

import app.trading.model.Account;
import app.trading.model.Order;
import app.trading.model.Position;
import app.task2.Event;

public class AccountResponse extends Event {

    private Account account;
    private long accountId;
    private List<Order> orders;
    private List<Position> positionDetails;


    /**
     * The no-argument constructor leaves every field unset, so each getter returns null until the
     * field is assigned.
     */
    public AccountResponse() {}


    public final Account getAccount() {
        return account;
    }

    public final List<Order> getOrders() {
        return orders;
    }

    public final List<Position> getPositionDetails() {
        return positionDetails;
    }

}
