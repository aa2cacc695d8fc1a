/*
 * Serializable holder pairing an Order with its Position.
 */
package app.trading.ui;

import java.io.Serializable;

import app.order2.Position;
import app.trading.model.Order;

public class Snapshot implements Serializable {

    public Order contract;
    public Position priceInfo;
}
