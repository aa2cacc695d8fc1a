package app.message;

import envelope.BaseEnvelope;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

/**
 * The event is always QUOTE_LEVEL. Action and snapshot remain null until their setters are called,
 * whatever value is passed.
 */
public final class QuoteLevelMessage extends BaseEnvelope {
    private EventType event = EventType.QUOTE_LEVEL;
    private Action action;
    private ReplyMode snapshot;
    private long id;

    @Override
    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final EventType getEvent() {
        return event;
    }

    @Override
    public final Action getAction() {
        return this.action;
    }

    // The argument is ignored; quote level messages always subscribe
    public final void setAction(Action action) {
        this.action = Action.SUBSCRIBE;
    }

    // The argument is ignored; quote level messages always use reply mode
    public final void setSnapshot(ReplyMode replyMode) {
        this.snapshot = ReplyMode.REPLY;
    }
}
