/*
 * Hosts the login screen under the id view.customer.login, taking its controller from the app
 * registry and starting from the catalog's default properties with ping and upgrade on restart
 * turned off. setupEntry creates a fresh LoginState when none is passed, attaches it and builds a
 * ViewBoundFormFragment for it.
 */
package app.customer.login;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class LoginView extends FragmentHost
{
	public static final Screen.Named VIEW_ID = ViewKeys.intern("view.customer.login");

	protected LoginController controller = AppRegistry.components.loginController.get();

	public LoginView()
	{
		super(VIEW_ID);

		properties.putAll(ViewCatalog.defaults());
		properties.put("ping_on_restart", false);
		properties.put("upgrade_on_restart", false);
	}

	@Override
	public final Screen.Named getInfo()
	{
		return null;
	}

	@Override
	public final Dispatcher getOwner()
	{
		return controller;
	}

	@Override
	public final void setupEntry(Screen.Named info, Request entry)
	{
		if (entry == null)
		{
			entry = new LoginState();
		}

		attachEntry(entry);

		this.entry = entry;
		this.fragment = newFragment(ViewBoundFormFragment.class.getName(), this.entry);
	}
}
