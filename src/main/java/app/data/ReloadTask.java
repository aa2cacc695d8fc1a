/*
 * Task that forwards its request and args to the presenter's onReloadAsync and yields null; it
 * passes true as the second of its three Option constructor arguments.
 */
package app.data;

import app.order.api.Request;
import k0.model2.Option;

public final class ReloadTask extends Option {

	public final DataPresenter presenter;
	public final Object[] args;
	public final Request request;

	public ReloadTask(DataPresenter presenter, boolean busy, boolean ping, Request request, Object[] args) {
		super(busy, true, ping);
		this.presenter = presenter;
		this.request = request;
		this.args = args;
	}

	@Override
	public Object getValue() {
		Request request = this.request;
		Object[] args = this.args;
		presenter.onReloadAsync(request, args);
		return null;
	}
}
