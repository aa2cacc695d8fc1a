/*
 * Connects a listener component to a RiskGroup. subscribe records the group and registers with it.
 * getRisk reads the group's current snapshot, or null when there is no group. onRisk forwards
 * events to the listener. detach leaves the group; dispose also lets the group drop its source
 * subscription once it empties.
 */
package trading.event;

import app.data.ComponentBase;
import app.trading.model.AccountSnapshot;
import app.types.Factory;

public class RiskSubscriber implements RiskListener, Factory {

    public volatile RiskGroup group;

    public volatile ComponentBase listener;


    public final AccountSnapshot getRisk() {
        RiskGroup rg = group;
        return (rg != null) ? rg.currentRisk.get() : null;
    }

    public synchronized final void detach() {
        RiskGroup rg = group;
        if (rg != null) rg.removeListener(this, false);
    }

    public synchronized final void dispose() {
        RiskGroup rg = group;
        if (rg != null) rg.removeListener(this, true);
    }

    @Override
    public final Object create() {
        return this;
    }

    public synchronized final void subscribe(RiskGroup group) {
        this.group = group;
        if (group != null) group.addListener(this);
    }

    @Override
    public final void onRisk(AccountResponse accountResponse) {
        ComponentBase r = this.listener;
        // The listener must implement RiskListener, otherwise the cast throws ClassCastException.
        if (r != null) ((RiskListener) r).onRisk(accountResponse);
    }

}
