/*
 * Holds the fields of a password-change request, of which only the old and current password can be
 * set. toString passes only the simple class name and two bracket strings to
 * ComponentFactory.concat, so no field value reaches its text.
 */
package api.request;

import app.system.ComponentFactory;
import k0.thread.StringUtils;

public class ChangePasswordRequest {

    private String oldPassword;
    private String password;
    private String username;
    private String newPassword;
    private String newPasswordConfirm;

    public final void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    @Override
    public final String toString() {
        int flags = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }
}
