/*
 * Holds one shared static DefaultTable, which the FlatTable constructor creates when it is still
 * null.
 */
package buffer.table;

public abstract class DefaultHolder {
	public static DefaultTable instance;
}
