/*
 * An envelope whose action is PING from construction; no setter here changes it. It stores the id
 * given to setId and reports no event type, since getEvent returns null.
 */
package api.request;

import app.message.Action;
import app.message.EventType;
import envelope.BaseEnvelope;

public final class PingMessage extends BaseEnvelope {

    private long id;

    private Long cookie;

    private Action action = Action.PING;

    @Override
    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final Action getAction() {
        return action;
    }

    @Override
    public final EventType getEvent() {
        return null;
    }
}
