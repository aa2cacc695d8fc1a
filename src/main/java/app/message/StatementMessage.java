package app.message;

import envelope.BaseEnvelope;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

/**
 * The event is always STATEMENT. Action and snapshot are null until set, and the id is 0 until
 * set.
 */
public final class StatementMessage extends BaseEnvelope {
    private EventType event = EventType.STATEMENT;
    private Action action;
    private ReplyMode snapshot;
    private long id;

    public StatementMessage() {}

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
