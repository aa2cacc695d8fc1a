/*
 * Contract for a request that carries a source state, a screen and a timestamp, can attach to a
 * view, takes an optional limit and holds named listeners.
 */
package app.order.api;

import app.data.FragmentHost;
import app.state.TransferState;
import app.types.Factory;

public interface Request extends Factory<Request>
{
	TransferState getSource();

	Screen getScreen();
	
	long getTimestamp();

	void setSource(TransferState source);

	void setTimestamp(long timestamp);
	
	void attach(FragmentHost view);

	/** @param millis May be {@code null}. */
	void setLimit(Long millis);

	void addListener(Screen.Named listener);
	
	void removeListener(Screen.Named listener);
}
