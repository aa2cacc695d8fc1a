/*
 * Callback interface through which an ExecutionResponse is delivered as a quote update.
 */
package trading.event;

public interface QuoteListener {

    void onQuote(ExecutionResponse executions);

}
