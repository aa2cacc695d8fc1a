package app.message;

import envelope.BaseEnvelope;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

/**
 * The event type comes from the constructor and cannot change afterwards. Action and snapshot are
 * null until set.
 */
public final class CustomEventMessage extends BaseEnvelope {
    private Action action;
    private ReplyMode snapshot;
    private EventType event;
    private long id;

    public CustomEventMessage(EventType type) {
        this.event = type;
    }

    @Override
    public final void setId(long id) {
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

    public final void setAction(Action action) {
        this.action = action;
    }

    public final void setSnapshot(ReplyMode replyMode) {
        this.snapshot = replyMode;
    }
}
