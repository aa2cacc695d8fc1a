package app.panel;

/**
 * The trend chart's view limits on the trade screen: how many trading days an INTRADAY chart
 * shows (1 to 5) and the bar the expanded chart keeps in place (null: the latest).
 */
public final class OrderLimit {

    public int zoomLevel = 1;
    public Long anchor;

    public final OrderLimit copy() {
        OrderLimit copy = new OrderLimit();
        copy.zoomLevel = zoomLevel;
        copy.anchor = anchor;
        return copy;
    }
}
