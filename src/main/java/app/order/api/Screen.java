/*
 * Contract for a screen that stores keyed values, exposes a header and config, and starts work
 * through open, request, launch and queryOptions, each returning a Promise. It also reports its
 * owner dispatcher, its host and whether it is active. Nested Callbacks lists lifecycle hooks that
 * take a FragmentHost, plus hooks for attaching and binding to a Screen.
 */
package app.order.api;

import java.io.Serializable;

import app.data.FragmentHost;


import app.events.Events;
import app.model6.UpdateInfo;
import app.state.Header;
import app.state.LifecycleState;
import app.state.Refreshable;
import app.types.TimedService;
import app.view.manager.ViewManager;
import app.concurrent.Promise;

public interface Screen extends app.types.Named, Refreshable, Events.Listener
{
	Named getInfo();
	
	<T extends Action> T findView();
	
	Object resolveValue(String key, Boolean required);
	
	Header getHeader();
	
	Object putValue(String key, Serializable value);

	Promise open(UpdateInfo update, boolean stashed);
	
	Promise newSubscription(Object... args);

	Promise request(Object... extras);

	Promise requestCached(Object... extras);

	LifecycleState getConfig();
	
	/**
	 * @param <T> The expected dispatcher type.
	 */
	<T extends Dispatcher> T getOwner();

	Promise launch(Named id, Named uri, ViewManager.FragmentTransactionHolder txn);
	
	Named getId();
	
	Promise<Boolean> queryOptions(String option, String queryToken);
	
	boolean isActive();
	
	Child getHost();
	
	public interface Callbacks
	{
		void onStart(FragmentHost view);

		void onAttach(Screen dest);

		void onResume(FragmentHost view);

		void onPause(FragmentHost view);

		void onStop(FragmentHost view);

		void onDestroy(FragmentHost view);

		void onBind(Screen screen);

		void onError(FragmentHost view);
	}
	
	interface Child extends app.types.Named, TimedService
	{
		
	}
	
	/**
	 * Inside Screen the simple name Named resolves to this nested type, which is why getInfo,
	 * launch and getId use it while the supertype list spells out app.types.Named.
	 */
	interface Named
	{
		String getName();
	}
}
