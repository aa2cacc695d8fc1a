package app.finance;

/**
 * A bar or tick from the price feed, read as a chart Quote: its volume is the scale and its
 * volume-weighted price the price.
 */
public interface PriceBar extends Quote {

    int getQty();

    double getVwap();

    @Override
    default int getScale() {
        return getQty();
    }

    @Override
    default double getPrice() {
        return getVwap();
    }
}
