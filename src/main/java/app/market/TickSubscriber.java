/*
 * Gives one consumer a handle on a shared TickHub. attach registers it and sets id to 0, and
 * unsubscribe or close clear id and remove it, with close also letting the hub release the feed.
 * hasRoom and getLatest read the hub's current ticks map. onTicks forwards to listener, which must
 * implement TickListener.
 */
package app.market;

import app.data.ComponentBase;
import app.finance.Quote;
import app.types.Factory;

public class TickSubscriber implements TickListener, Factory {

	public volatile TickHub       hub;
	public volatile ComponentBase listener;
	public volatile Long          id;

	public boolean hasRoom(){
		final TickHub current = hub;
		// False before attach, after unsubscribe or close, and while the hub holds capacity or
		// more ticks.
		return id!=null && current!=null && current.ticks.size() < current.capacity;
	}

	public Quote getLatest() {
		final TickHub current = hub;
		if (current == null) return null;
		// The map is ordered by descending id, so the first entry is the newest tick.
		var last = current.ticks.firstEntry();
		return last == null ? null : last.getValue();
	}

	@Override
	public void onTicks(TickUpdate update) {
		final ComponentBase current = listener;
		if (current != null) ((TickListener) current).onTicks(update);
	}

	public synchronized void unsubscribe() {
		this.id = null;
		final TickHub current = hub;
		if (current == null) return;
		current.removeSubscriber(this, false);

	}

	public synchronized void close() {
		this.id = null;
		final TickHub current = hub;
		if (current == null) return;
		current.removeSubscriber(this, true);
	}

	@Override
	public Object create() {
		return this;
	}

	public synchronized void attach(final TickHub hub) {
		// Setting id to 0 is what makes hasRoom able to return true after attach.
		this.id=0L;
		this.hub = hub;
		if (this.hub != null) {
			hub.addSubscriber(this);
		}
	}
}
