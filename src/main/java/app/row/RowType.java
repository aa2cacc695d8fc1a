package app.row;

/**
 * The kind of a list row; adapters use the ordinal as the view type, so STUB (the empty-list
 * placeholder) stays last.
 */
public enum RowType {
    DEFAULT,
    BEGIN,
    ENDS,
    BOTTOM,
    NODE,
    LEAF,
    STUB
}
