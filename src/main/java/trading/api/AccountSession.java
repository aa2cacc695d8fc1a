/*
 * Declares the contract for an account session: newRequest returns a LoginResponse built from
 * account, password, code, language and scopes, and the other methods bind account info, report
 * connection state, expose the session and token, and close.
 */
package trading.api;

import java.util.List;

import app.model6.UpdateInfo;
import app.response.AuthResponse;
import app.response.LoginResponse;
import app.concurrent.Promise;

public interface AccountSession {

    LoginResponse newRequest(String account, String pass, String code, String lang, List<String> scopes);

    void bindAccount(UpdateInfo uinfo);

    boolean acceptChanges(boolean autoSwitch);

    long getNextId();

    boolean isConnected();

    AuthResponse getSession();

    String getToken();

    UpdateInfo getAccount();

    void close();

    Promise getConfig();

}
