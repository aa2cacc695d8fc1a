/*
 * Holds the login screen's data: view key, logo and captcha images, captcha id, update info,
 * credentials and the two save flags. onCopied copies plain references for most fields but passes
 * account and credentials through copyValue. The no-argument constructor uses
 * QuotationView.VIEW_ID as the view key.
 */
package app.customer.login;

import android.graphics.Bitmap;

import app.data.StateEntry;
import app.model6.UpdateInfo;
import app.order.api.Screen;
import app.order2.Credentials;
import app.pricing.chart.QuotationView;

public class LoginState extends StateEntry
{
	public Screen.Named viewKey;

	public Bitmap logoBitmap;

	public Bitmap captchaBitmap;

	public String captchaId;

	public UpdateInfo account;

	public Credentials credentials;

	public boolean saveLogin;

	public boolean savePassword;

	@Override
	public final void onCopied(StateEntry entry)
	{
		LoginState state = (LoginState) entry;

		state.viewKey = viewKey;
		state.logoBitmap = logoBitmap;

		state.captchaBitmap = captchaBitmap;
		state.captchaId = captchaId;

		state.saveLogin = saveLogin;
		state.savePassword = savePassword;

		state.account = copyValue(account, false);
		state.credentials = copyValue(credentials, false);
	}

	public LoginState()
	{
		this(QuotationView.VIEW_ID);
	}

	public LoginState(Screen.Named viewKey)
	{
		this.viewKey = viewKey;
	}
}
