package buffer.table;

/**
 * Default instance kept in {@link DefaultHolder}.
 */
public final class DefaultTable extends DefaultHolder {}
