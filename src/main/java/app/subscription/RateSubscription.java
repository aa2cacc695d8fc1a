/*
 * Envelope for a rate subscription. The event is fixed to RATE, and callers set only id, action
 * and reply mode.
 */
package app.subscription;

import envelope.BaseEnvelope;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

public final class RateSubscription extends BaseEnvelope {

	private long id;

	private Action action;

	/**
	 * Has no setter, so every instance reports RATE.
	 */
	private EventType event = EventType.RATE;

	private ReplyMode snapshot;

	@Override
	public void setId(long id) {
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

	public void setAction(Action action) {
		this.action = action;
	}

	public void setSnapshot(ReplyMode snapshot) {
		this.snapshot = snapshot;
	}
}
