/*
 * Permission-denial callback whose onDenied does nothing, so a refusal is silently ignored.
 */
package app.customer.login;

import app.ui.util.PermissionRequester;

public final class NoOpCallback extends PermissionRequester.NoOpDenialCallback {
    public NoOpCallback() {
        super();
    }

    @Override
    public final void onDenied() {
    }
}
