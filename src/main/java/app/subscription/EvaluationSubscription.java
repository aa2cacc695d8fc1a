/*
 * Envelope for an evaluation subscription. The event is fixed to EVALUATION, and only id, action
 * and reply mode are set by callers.
 */
package app.subscription;

import envelope.BaseEnvelope;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

public final class EvaluationSubscription extends BaseEnvelope {

	private long id;

	private Action action;

	/**
	 * Has no setter, so every instance reports EVALUATION.
	 */
	private EventType event = EventType.EVALUATION;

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
