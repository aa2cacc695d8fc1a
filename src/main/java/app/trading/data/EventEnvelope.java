/*
 * Wraps one TickUpdate payload. Both create and copySelf return a new envelope that holds the same
 * payload reference, so copies are shallow and share one payload object.
 */
package app.trading.data;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.market.TickUpdate;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;

public class EventEnvelope extends CopyableNode implements Serializable {
    public TickUpdate payload;

    public EventEnvelope() {}

    @Override
    public final Object create() {
        EventEnvelope copy = new EventEnvelope();
        copy.payload = this.payload;
        return copy;
    }

    @Override
    public final String toString() {
        // Only the simple class name goes into the text; the payload is never passed in, so it
        // does not appear.
        return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
    }

	@Override
	public final DeepCopyable copySelf() {
    	EventEnvelope copy;
		copy = new EventEnvelope();
    	copy.payload = this.payload;
    	return copy;
	}

    public EventEnvelope(int ignored) {}
}
