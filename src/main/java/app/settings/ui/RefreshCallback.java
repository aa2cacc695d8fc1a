/*
 * Result callback tied to an OrderToggleFragment, which also serves as the inner superclass's
 * enclosing instance. Every value change reloads that fragment, ignoring the result code and
 * value.
 */
package app.settings.ui;

import app.data.ComponentBase;
import app.order.ResultCode;

public final class RefreshCallback extends ComponentBase.ResultCallback {
    public final OrderToggleFragment owner;

    public RefreshCallback(OrderToggleFragment orderToggleFragment) {
        orderToggleFragment.super(true);
        this.owner = orderToggleFragment;
    }

    @Override
    public final void onValueChanged(ResultCode resultCode, Object obj) {
        this.owner.reload();
    }
}
