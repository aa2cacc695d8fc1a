package app.message;

import envelope.BaseEnvelope;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

/**
 * The event type is fixed at construction and has no setter. Action and snapshot stay null until
 * they are set.
 */
public final class DefaultEventMessage extends BaseEnvelope {
    private Action action;
    private ReplyMode snapshot;
    private EventType event;
    private long id;

    public DefaultEventMessage(EventType type) {
        this.event = type;
    }

    @Override
    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final EventType getEvent() {
        return this.event;
    }

    @Override
    public final Action getAction() {
        return this.action;
    }

    public final void setAction(Action action) {
        this.action = action;
    }

    public final void setSnapshot(ReplyMode replyMode) {
        this.snapshot = replyMode;
    }
}
