/*
 * Wraps one ChartUpdate payload. Both create and copySelf return a new envelope that holds the
 * same payload reference, so copies are shallow and share one payload object.
 */
package app.trading.data;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.market.ChartUpdate;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;

public class DataEnvelope extends CopyableNode implements Serializable {
    public ChartUpdate payload;

    public DataEnvelope() {}

    @Override
    public final Object create() {
        DataEnvelope copy = new DataEnvelope();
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
    	DataEnvelope copy;
		copy = new DataEnvelope();
    	copy.payload = this.payload;
    	return copy;
	}

    public DataEnvelope(int ignored) {}
}
