/*
 * Callback interface through which an AccountResponse is delivered as a risk update.
 */
package trading.event;

public interface RiskListener {

    void onRisk(AccountResponse resp);

}
