/*
 * Event carrying one order book with its contract and instrument ids; Lombok generates a getter
 * for each field.
 */
package app.market;

import app.model5.OrderBook;
import app.task2.Event;
import lombok.Getter;

@Getter
public class DepthUpdate extends Event {
 private int       contractId;
 private OrderBook depth;
 private short     instrumentId;

}
