/*
 * Forwards quote events to a TradingScreen listener and leaves its QuoteGroup on request. detach
 * only removes the subscriber from the group, while dispose also lets the group drop its source
 * subscription once it is empty. Neither method clears the group field.
 */
package trading.event;

import app.types.Factory;
import app.trading.TradingScreen;

public class QuoteSubscriber implements QuoteListener, Factory {

    public volatile QuoteGroup group;
    public volatile TradingScreen listener;


    public synchronized final void detach() {
        QuoteGroup g = group;
        if (g != null) g.removeListener(this, false);
    }

    public synchronized final void dispose() {
        QuoteGroup g = group;
        if (g != null) g.removeListener(this, true);
    }

    @Override
    public final Object create() {
        return this;
    }

    @Override
    public final void onQuote(ExecutionResponse e) {
        TradingScreen r = listener;
        if (r != null) r.onQuote(e);
    }
    
}
