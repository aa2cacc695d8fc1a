/*
 * Wraps one QuoteSnapshot payload. Both create and copySelf return a new envelope that holds the
 * same payload reference, so every copy shares one payload object.
 */
package app.trading.data;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.market.QuoteSnapshot;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;

public class ErrorEnvelope extends CopyableNode implements Serializable {
    public QuoteSnapshot payload;

    @Override
    public final Object create() {
        ErrorEnvelope copy = new ErrorEnvelope();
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
    	ErrorEnvelope copy;
		copy = new ErrorEnvelope();
    	copy.payload = this.payload;
    	return copy;
	}
}
