/*
 * Holds a list of Snapshot ticks for one contract and instrument, plus a nullable next value. It
 * copies itself through create and copySelf, which repeat the same field-by-field steps.
 */
package app.trading.data;

import java.util.List;

import app.model5.Snapshot;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;

public class TickSet extends CopyableNode {
    private int           contractId;
    private Long          next;
    private short         instrumentId;
    private List<Snapshot> ticks;


    public final Long getNext() {
        return next;
    }

    public final List<Snapshot> getTicks() {
        return ticks;
    }

    @Override
    public final Object create() {
        TickSet copy = new TickSet();

        copy.next         = this.next;
        copy.contractId   = this.contractId;
        copy.instrumentId = this.instrumentId;
        copy.ticks        = copyList(this.ticks, true);

        return copy;
    }
    
    /**
     * Repeats create step by step. A field added to the class has to be copied in both methods, or
     * the two copy paths will give different objects.
     */
    @Override
    public final DeepCopyable copySelf() {
    	TickSet copy;
		copy = new TickSet();
    	copy.next = this.next;
    	copy.contractId = this.contractId;
    	copy.instrumentId = this.instrumentId;
    	copy.ticks = copyList(this.ticks, true);
    	return copy;
    }
}
