/*
 * Performs one login attempt when its value is requested. It reads update information through the
 * controller and stops if that update cannot be postponed. Otherwise it sends the sign-in request
 * to the trade service and, on success, stores credentials and queues a save. The inputs and the
 * shared LoginState are fixed at construction.
 */
package app.customer.login;

import java.util.List;

import config.PortalSettings;
import app.data.SaveTask;
import app.model6.UpdateInfo;
import app.order2.Credentials;
import app.response.LoginResponse;
import k0.model2.Option;
import trading.api.AccountSession;

public final class CaptchaLoader extends Option
{
	public final LoginController controller;

	public final LoginState state;

	public final String username;

	public final String pin;

	public final String token;

	public final String locale;

	public CaptchaLoader(LoginController controller, LoginState state, String username, String pin, String token, String locale)
	{
		super(false, false, false);

		this.controller = controller;
		this.state = state;
		this.username = username;
		this.pin = pin;
		this.token = token;
		this.locale = locale;
	}

	@Override
	public final Object getValue()
	{
		LoginController controller = this.controller;

		UpdateInfo account = (UpdateInfo) LoginController.getCaptchaSession(controller).fetchRelease().get();

		LoginState loginState = this.state;
		loginState.account = account;

		// A non-postponable update blocks login: null is returned and no request is sent, though
		// state.account still records the update.
		if (account != null && !account.isPostponable())
		{
			return null;
		}

		PortalSettings settings = (PortalSettings) LoginController.getAccountStore(controller).loadPortalSettings().get();

		AccountSession service = LoginController.getTradeService(controller);

		List allowIts = (settings != null) ? settings.getAllowIts() : null;
		LoginResponse response = service.newRequest(username, pin, token, locale, allowIts);

		if (response.isSuccess())
		{
			final String username = this.username;

			Credentials credentials = loginState.credentials;

			// Only the name is stored unconditionally; the login id and PIN become empty strings
			// unless the matching save flag set in LoginController.onPrepare is true.
			credentials.setLoginId(loginState.saveLogin ? username : "");
			credentials.setName(username);
			credentials.setPassword(loginState.savePassword ? pin : "");

			controller.submitTask("save", loginState, new SaveTask(controller, credentials, 0));
		}

		return response;
	}
}
