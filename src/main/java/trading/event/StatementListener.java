/*
 * Callback interface through which a StatementResponse is delivered to a listener.
 */
package trading.event;

public interface StatementListener {

    void onStatement(StatementResponse statement);

}
