/*
 * Serializable message envelope carrying an action, event, payload, id and result. Only the id has
 * a setter; the other fields are exposed through getters alone.
 */
package envelope;

import java.io.Serializable;

import app.message.Action;
import app.message.EventType;
import app.message.ResultType;

public class EnvelopeData implements Envelope, Serializable {
    private Action action;

    private EventType event;

    private Object data;

    private long id;

    private ResultType result;

    @Override
    public final void setId(long id) {
        // Replaces any earlier id; no range is enforced.
        this.id = id;
    }

    @Override
    public final Action getAction() {
        return this.action;
    }

    @Override
    public final EventType getEvent() {
        return this.event;
    }

    public final Object getData() {
        return this.data;
    }

    public final long getId() {
        return this.id;
    }

    public final ResultType getResult() {
        return this.result;
    }
}
