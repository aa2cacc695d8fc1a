/*
 * Envelope for a chart subscription. The event is fixed to CHART when the object is created, and
 * callers fill in id, action, contract id, chart type, limit and reply mode through setters.
 */
package app.subscription;

import envelope.BaseEnvelope;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

public final class ChartSubscription extends BaseEnvelope {

	private long id;

	private Action action;

	/**
	 * Set at construction and has no setter, so every instance reports CHART.
	 */
	private EventType event = EventType.CHART;

	private int contractId;

	private byte chartType;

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

	public void setChartType(byte chartType) {
		this.chartType = chartType;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSnapshot(ReplyMode snapshot) {
		this.snapshot = snapshot;
	}
}
