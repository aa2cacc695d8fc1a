package market.event;

import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;
import envelope.BaseEnvelope;

/**
 * Subscription envelope. The event defaults to MARKET, and action and snapshot stay null until
 * their setters run, whatever argument those setters get.
 */
public final class SubscriptionEvent extends BaseEnvelope {
    private Action action;
    private EventType event = EventType.MARKET;
    private long id;
    private ReplyMode snapshot;

    public SubscriptionEvent() {
    }

    @Override
    public void setId(final long id) {
        this.id = id;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public EventType getEvent() {
        return event;
    }

    // The argument is not used; the action is always SUBSCRIBE.
    public void setAction(final Action action) {
        this.action = Action.SUBSCRIBE;
    }

    // The argument is not used; the snapshot mode is always REPLY.
    public void setSnapshot(final ReplyMode snapshot) {
        this.snapshot = ReplyMode.REPLY;
    }
}
