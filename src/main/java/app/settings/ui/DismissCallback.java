/*
 * Result callback bound to a SettingsDialogFragment as its enclosing instance; any value change,
 * whatever the sender or event, calls the owner's submit.
 */
package app.settings.ui;

import app.data.ComponentBase;
import app.order.ResultCode;

public final class DismissCallback extends ComponentBase.ResultCallback {
	public final SettingsDialogFragment owner;

	public DismissCallback(final SettingsDialogFragment owner) {
		owner.super(true);
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(final ResultCode sender, final Object event) {
		this.owner.submit();
	}
}
