/*
 * A FlatTable subclass adding nothing, so reads go through the inherited readShort.
 */
package buffer.table;

public final class ShortTableA extends FlatTable {}
