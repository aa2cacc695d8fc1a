/*
 * Input and result of the confirmation dialog: count sets the body text.
 */
package trader.order.detail;

public class PositionOptions {
    public boolean enabled;
    public int count;
}
