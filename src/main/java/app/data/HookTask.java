/*
 * Task that runs the presenter's onStop hook for the stored request when executed, and yields
 * null.
 */
package app.data;

import app.order.api.Request;
import k0.model2.Option;

public final class HookTask extends Option {

	public final DataPresenter presenter;
	public final Object[] args;
	public final Request request;

	public HookTask(DataPresenter presenter, boolean ping, Request request, Object[] args) {
		super(0, ping);
		this.presenter = presenter;
		this.request = request;
		this.args = args;
	}

	@Override
	public Object getValue() {
		presenter.onStop(request);
		return null;
	}
}
