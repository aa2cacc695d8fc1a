/*
 * Wraps one RateSnapshot payload. Both create and copySelf return a new envelope that holds the
 * same payload reference, so every copy shares one payload object.
 */
package app.trading.data;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.market.RateSnapshot;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;

public class NoticeEnvelope extends CopyableNode implements Serializable {
    public RateSnapshot payload;

    @Override
    public final Object create() {
        NoticeEnvelope copy = new NoticeEnvelope();
        copy.payload = this.payload;
        return copy;
    }

    @Override
    public final String toString() {
        // Only the class name is used here; the payload is not passed in, so it never shows in the
        // text.
        return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
    }

	@Override
	public final DeepCopyable copySelf() {
    	NoticeEnvelope copy;
		copy = new NoticeEnvelope();
    	copy.payload = this.payload;
    	return copy;
	}

}
