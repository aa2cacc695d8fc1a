/*
 * Holds one instrument's lot count and profit and loss. Both create and copySelf copy the three
 * fields by assignment.
 */
package app.trading.model;

import java.io.Serializable;
import java.math.BigDecimal;

import app.task2.DeepCopyable;
import app.system.ComponentFactory;

/**
 * Position details grouped by instrument entity
 */
public class InstrumentPosition extends DeepCopyable implements Serializable {
	/**
	 * instrumentId is a short, so it cannot hold identifiers above 32767.
	 */
	private short instrumentId;

	private int lots;

	private BigDecimal pl;

    public final short getInstrumentId() {
        return this.instrumentId;
    }

    public final int getLots() {
        return this.lots;
    }

    public final BigDecimal getPl() {
        return this.pl;
    }

    @Override
    public final Object create() {
        InstrumentPosition object = new InstrumentPosition();
        object.pl = this.pl;
        object.lots = this.lots;
        object.instrumentId = this.instrumentId;
        return object;
    }

    @Override
	public final String toString() {
		return ComponentFactory.concatThreeStrings(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public final DeepCopyable copySelf() {
		// Copies the same three fields as create without calling it. A new field has to be added
		// in both places to appear in copies made either way.
		InstrumentPosition object = new InstrumentPosition();
		object.pl = this.pl;
		object.lots = this.lots;
		object.instrumentId = this.instrumentId;
		return object;
	}
}
