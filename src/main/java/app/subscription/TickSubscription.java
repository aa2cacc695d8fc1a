/*
 * Envelope for a tick subscription. The event is fixed to TICK, and callers set id, action,
 * contract id, limit and reply mode through setters.
 */
package app.subscription;

import envelope.BaseEnvelope;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

public final class TickSubscription extends BaseEnvelope {

	private long id;

	private Action action;

	/**
	 * Has no setter, so every instance reports TICK.
	 */
	private EventType event = EventType.TICK;

	private int contractId;

	private int limit;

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

	public void setContractId(int contractId) {
		this.contractId = contractId;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSnapshot(ReplyMode snapshot) {
		this.snapshot = snapshot;
	}
}
