/*
 * Connects a listener component to a StatementGroup. subscribe records the group and registers
 * with it. getStatement reads the group's current balance, or null when there is no group.
 * onStatement forwards events to the listener. detach leaves the group; dispose also lets the
 * group drop its source subscription once it empties.
 */
package trading.event;

import app.data.ComponentBase;
import app.trading.model.AccountBalance;
import app.types.Factory;

public class StatementSubscriber implements StatementListener, Factory {

    public volatile StatementGroup group;

    public volatile ComponentBase listener;


    public synchronized final void detach() {
        StatementGroup sg = group;
        if (sg != null) sg.removeListener(this, false);
    }

    public synchronized final void dispose() {
        StatementGroup sg = group;
        if (sg != null) sg.removeListener(this, true);
    }

    @Override
    public final Object create() {
        return this;
    }

    public final AccountBalance getStatement() {
        StatementGroup sg = group;
        return (sg != null) ? sg.statement.get() : null;
    }

    public synchronized final void subscribe(StatementGroup g) {
        this.group = g;
        if (g != null) g.addListener(this);
    }

    @Override
    public final void onStatement(StatementResponse statementResponse) {
        ComponentBase r = this.listener;
        // The listener must implement StatementListener, otherwise this cast throws
        // ClassCastException.
        if (r != null) ((StatementListener) r).onStatement(statementResponse);
    }

}
