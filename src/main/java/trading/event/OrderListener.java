/*
 * Callback interface through which a PerformanceResponse is delivered as an order report.
 */
package trading.event;

public interface OrderListener {

    void onOrder(PerformanceResponse report);

}
