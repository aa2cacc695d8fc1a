/*
 * Presenter for the login screen that fills a LoginState before the screen shows and reloads its
 * captcha on request. onPrepare loads stored credentials, derives the two save flags from them,
 * fetches a captcha, starts loading portal settings and, if configured, loads the institution
 * logo. The static getters hand its services to CaptchaLoader for the login request itself.
 */
package app.customer.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.config2.Analytics;
import app.system.ComponentFactory;
import app.data.DataPresenter;
import app.data.FragmentHost;
import app.model6.ResourceLink;
import app.order.api.Request;
import app.order2.Credentials;
import app.service.AuthService;
import app.service.RequestFactory;
import app.response.CaptchaResponse;
import app.result.CaptchaResult;
import k0.thread.ExceptionUtils;
import k0.thread.StringUtils;
import trading.api.AccountSession;
import com.google.gson.reflect.TypeToken;

public class LoginController extends DataPresenter
{
	public LoginController()
	{
		super("controller.customer.login");
	}

	public final void onInit(Request request)
	{
		((LoginState) request).credentials = imageLoader.getSettings();
	}

	@Override
	public final void onPrepare(Request request)
	{
		onInit(request);
		if (database.acceptChanges(false))
		{
			database.close();
		}

		LoginState state = (LoginState) request;

		{
			Credentials credentials = state.credentials;

			// A flag is on when its stored field is non-empty; for example, a saved login id with
			// an empty password gives saveLogin true and savePassword false.
			state.saveLogin = !StringUtils.isEmpty(credentials.getLoginId());
			state.savePassword = !StringUtils.isEmpty(credentials.getPassword());
		}

		loadCaptcha(state);

		// The result is not kept here; CaptchaLoader calls loadPortalSettings again to read the
		// allow list.
		store.loadPortalSettings();

		{
			// The logo setting is JSON for a ResourceLink; when it is empty, logoBitmap stays as
			// it was.
			String key = imageLoader.resolveText("customer.institution.logo", null);
			if (!StringUtils.isEmpty(key))
			{
				state.logoBitmap = (Bitmap) loadImage(bus.fromJson(key, TypeToken.get(ResourceLink.class))).get();
			}
		}
	}

	@Override
	public final void onReload(Request request, Object... params)
	{

	}

	@Override
	public final void onReloadAsync(Request request, Object... params)
	{
		loadCaptcha((LoginState) request);
	}

	@Override
	public final void onFinish(Request params2)
	{

	}

	public final boolean loadCaptcha(LoginState state)
	{
		// Both captcha fields are cleared first, so any failure leaves them null and the method
		// returns false.
		state.captchaId = null;
		state.captchaBitmap = null;

		try
		{
			CaptchaResponse request = (CaptchaResponse) repository.getCaptcha().get();

			if (request != null && request.getResult() == CaptchaResult.SUCCESS)
			{
				state.captchaId = request.getId();

				// the captcha image arrives as Base64 text
				byte[] bytes = Base64.decode(request.getImage(), Base64.NO_WRAP);
				state.captchaBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, gateway.decodeOptions);

				return true;
			}
		}
		catch (final Throwable ex)
		{
			{
				final String message = ExceptionUtils.rootMessage(ex);

				// Failures are logged only when shouldReport accepts them, tagged with the owner's
				// view name or NA when there is no owner.
				if (shouldReport(ex))
				{
					FragmentHost owner = state.owner;
					String text = ComponentFactory.concat("failed captcha :", message);
					Analytics.logError((owner == null) ? "NA" :
										   owner.getId().getName(), text);
				}
			}
		}

		return false;
	}

	public static AuthService getCaptchaSession(LoginController controller)
	{
		return controller.repository;
	}

	public static RequestFactory getAccountStore(LoginController controller)
	{
		return controller.store;
	}

	public static AccountSession getTradeService(LoginController controller)
	{
		return controller.database;
	}
}
