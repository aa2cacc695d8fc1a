package app.marketdata;

import app.data.ComponentBase;
import app.model2.Currency;
import app.types.Factory;

public class SessionHolder implements MessageSink, Factory {

    @Override
    public final Object create() {
        // The copy shares sink and source but is never added as a listener to the source.
        synchronized (this) {
            SessionHolder copy = new SessionHolder();
            copy.sink = sink;
            copy.source = source;
            return copy;
        }
    }

    public volatile ComponentBase sink;

    /**
     * @return the base {@link Currency} of the current source, or null without a source.
     */
    public final Currency currentBaseCurrency() {
        DataSource src = source;
        if (src == null) {
            return null;
        }
        return src.getBaseCurrency();
    }

    /**
     * Passes the result on to the current sink, if any.
     */
    @Override
    public final void deliver(final ReferenceData result) {
        // Read once so a concurrent change cannot null the sink between check and call; the sink
        // must also implement MessageSink, or the cast throws.
        ComponentBase callback = sink;
        if (callback != null) {
            ((MessageSink) callback).deliver(result);
        }
    }

    /**
     * Sets the data source and registers with it.
     */
    public final synchronized void setSource(final DataSource src) {
        // Any previous source is left before registering with the new one.
        DataSource old = source;
        if (old != null) {
            old.removeListener(this);
        }
        source = src;
        if (src != null) {
            src.addListener(this);
        }
    }
    public volatile DataSource source;

    /**
     * Unregisters from the current data source.
     */
    public final synchronized void detach() {
        // The source field stays set after detach, so currentBaseCurrency still reads it.
        DataSource src = source;
        if (src != null) {
            src.removeListener(this);
        }
    }
}
