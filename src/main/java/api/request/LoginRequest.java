/*
 * Gathers login input, namely the captcha, a list of client strings, an id, a login id and a
 * password, each set through its own setter. toString builds its text from the class name alone,
 * so the password and captcha never appear in it.
 */
package api.request;

import java.util.List;

import app.system.ComponentFactory;
import k0.thread.StringUtils;

public class LoginRequest {

    private List<String> clientIts;
    private String id;
    private String loginId;
    private String password;
    private String captcha;

    public final void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through here.
     */
    public final void setClientIts(List<String> clientIts) {
        this.clientIts = clientIts;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLoginId(String loginId) {
        this.loginId = loginId;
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
