/*
 * Task with two modes chosen by the constructor. Kind 0 prepares a request the same way onReload
 * does. Kind 1 runs a password change and yields its ValidationResponse.
 */
package app.data;

import app.order.api.Request;
import app.response.ValidationResponse;
import app.settings.ui.PasswordController;
import app.state.TransferState;
import java.io.Serializable;
import k0.model2.Option;

public final class LoadTask extends Option {

	public final DataPresenter presenter;
	public final int kind;
	public final Object subject;
	public final Serializable extra;

	public LoadTask(PasswordController presenter, String subject, String extra) {
		super(false, false, false);
		this.kind = 1;
		this.presenter = presenter;
		this.subject = subject;
		this.extra = extra;
	}

	public LoadTask(DataPresenter presenter, boolean ping, Request request, Object[] args) {
		super(0, ping);
		this.kind = 0;
		this.presenter = presenter;
		this.subject = request;
		this.extra = args;
	}

	@Override
	public Object getValue() {
		// Any kind other than 0 takes the password branch; the constructors only ever set 0 or 1.
		switch (this.kind) {
			case 0:
				Request request = (Request) subject;
				presenter.onPrepare(request);
				request.setSource(TransferState.FLEDGED);
				return null;
			default:
				// Blocks on get() until the password model answers; subject and extra are the two
				// strings given to the first constructor.
				ValidationResponse result = (ValidationResponse) PasswordController.getPasswordModelAlt((PasswordController) presenter).changePassword((String) subject, (String) extra).get();
				return result;
		}
	}
}
