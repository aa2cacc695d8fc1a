/*
 * Read-only view of one price bar: id, date, timestamp, open, high, low, close, price and scale,
 * with a shared TradeComparator constant.
 */
package app.finance;

import java.time.LocalDate;

import app.trading.TradeComparator;

public interface Quote {
    TradeComparator DEFAULT = new TradeComparator(5);

    long getId();

    LocalDate getDate();

    long getTimestamp();

    double getOpen();

    double getHigh();

    double getLow();

    double getClose();

    double getPrice();

    int getScale();

}
