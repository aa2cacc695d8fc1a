package app.order.api;

import app.data.FragmentHost;
import app.events.Events;
import app.state.Refreshable;
import app.concurrent.Promise;

/**
 * Every operation takes the request it acts on and returns a Promise. Only cancel takes no
 * extras.
 */
public interface Action extends Refreshable, Events.Listener
{
	void observe(FragmentHost view);
	
	/**
	 * @param extras Parameters and commands.
	 */
	Promise fetch(Request req, Object... extras);
	
	/**
	 * @param extras Parameters and commands.
	 */
	Promise load(Request req, Object... extras);
	
	Promise cancel(Request req);
	
	/**
	 * @param extras Parameters and commands.
	 */
	Promise retry(Request req, Object... extras);
	
	/**
	 * @param extras Parameters and commands.
	 */
	Promise execute(Request req, Object... extras);
}
