/*
 * Holds a flag word and an x, y pair, tests the flag word's low byte, and copies itself through
 * the Factory create method.
 */
package app.trade.model;

import app.types.Factory;

public class FlaggedRecord extends BaseEntity implements Factory {
	public int flags;
	public float x;
	public float y;

	public FlaggedRecord() {
	}

	public final boolean matchesFlag(int flag) {
		// Only the low 8 bits count: flags 0x1203 matches 3 but not 0x1203.
		return (flags & 0xFF) == flag;
	}

	@Override
	public final Object create() {
		FlaggedRecord clone = new FlaggedRecord();
		clone.flags = this.flags;
		clone.x = x;
		clone.y = y;
		return clone;
	}

	/**
	 * The argument is unused and all fields keep their defaults.
	 */
	public FlaggedRecord(int ignored) {
	}
}
