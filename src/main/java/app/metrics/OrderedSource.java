/*
 * Exposes an IndicatorType source, an int order and an enable switch; DEFAULT_POOL is one constant
 * shared by every implementor.
 */
package app.metrics;

import app.order.IndicatorType;
import app.trading.TradeComparator;

public interface OrderedSource {
    TradeComparator DEFAULT_POOL = new TradeComparator(2);

    IndicatorType getSource();

    int getOrder();

    void setEnabled(boolean enabled);
}
