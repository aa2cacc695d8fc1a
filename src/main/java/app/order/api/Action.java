package app.order.api;

import app.data.FragmentHost;
import app.events.Events;
import app.promise.Deferred;
import app.state.Refreshable;

/**
 * Every operation takes the request it acts on and returns a Deferred. Only cancel takes no
 * extras.
 */
public interface Action extends Refreshable, Events.Listener
{
	void observe(FragmentHost view);
	
	/**
	 * @param extras Parameters and commands.
	 */
	Deferred fetch(Request req, Object... extras);
	
	/**
	 * @param extras Parameters and commands.
	 */
	Deferred load(Request req, Object... extras);
	
	Deferred cancel(Request req);
	
	/**
	 * @param extras Parameters and commands.
	 */
	Deferred retry(Request req, Object... extras);
	
	/**
	 * @param extras Parameters and commands.
	 */
	Deferred execute(Request req, Object... extras);
}
