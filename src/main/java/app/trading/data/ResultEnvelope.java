/*
 * Wraps one EvaluationSnapshot payload. Both create and copySelf return a new envelope that holds
 * the same payload reference, so every copy shares one payload object.
 */
package app.trading.data;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.market.EvaluationSnapshot;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;

public class ResultEnvelope extends CopyableNode implements Serializable {
    public EvaluationSnapshot payload;

    @Override
    public final Object create() {
        ResultEnvelope copy = new ResultEnvelope();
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
    	ResultEnvelope copy;
		copy = new ResultEnvelope();
    	copy.payload = this.payload;
    	return copy;
	}
}
