/*
 * Task that runs the presenter's onFinish hook for the stored request, then calls setActive(false)
 * on the presenter's repository, and yields null.
 */
package app.data;

import app.order.api.Request;
import k0.model2.Option;

public final class CloseTask extends Option {

	public final DataPresenter presenter;
	public final Object[] args;
	public final Request request;

	public CloseTask(DataPresenter presenter, boolean ping, Request request, Object[] args) {
		super(0, ping);
		this.presenter = presenter;
		this.request = request;
		this.args = args;
	}

	@Override
	public Object getValue() {
		Request request = this.request;
		DataPresenter presenter = this.presenter;
		presenter.onFinish(request);
		presenter.repository.setActive(false);
		return null;
	}
}
