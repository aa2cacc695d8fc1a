/*
 * Wraps one DepthUpdate payload. Both create and copySelf return a new envelope that holds the
 * same payload reference, so copies are shallow and share one payload object.
 */
package app.trading.data;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.market.DepthUpdate;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;

public class StatusEnvelope extends CopyableNode implements Serializable {
    public DepthUpdate payload;

    public StatusEnvelope() {}

    @Override
    public final Object create() {
        StatusEnvelope copy = new StatusEnvelope();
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
    	StatusEnvelope copy;
		copy = new StatusEnvelope();
    	copy.payload = this.payload;
    	return copy;
	}

    public StatusEnvelope(int ignored) {}
}
