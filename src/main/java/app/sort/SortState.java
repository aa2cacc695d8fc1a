package app.sort;

/**
 * How a quote list is sorted: by price or value, ascending or descending, and whether the value
 * column shows the change as a value or a ratio.
 */
public class SortState {

    public enum SortOrder { DEFAULT, PRICE_ASC, PRICE_DESC, VALUE_ASC, VALUE_DESC }

    public enum SortMode { VALUE, RATIO }

    public SortOrder order = SortOrder.DEFAULT;
    public SortMode mode = SortMode.VALUE;
}
