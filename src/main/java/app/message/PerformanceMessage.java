package app.message;

import envelope.BaseEnvelope;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

/**
 * The event is always PERFORMANCE. Action, interval and snapshot keep their defaults until the
 * setters are called.
 */
public final class PerformanceMessage extends BaseEnvelope {
    private Action action;
    private byte interval;
    private ReplyMode snapshot;
    private EventType event = EventType.PERFORMANCE;
    private long id;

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
        return event;
    }

    public final void setAction(Action action) {
        this.action = action;
    }

    public final void setInterval(byte b) {
        this.interval = b;
    }

    public final void setSnapshot(ReplyMode replyMode) {
        this.snapshot = replyMode;
    }
}
