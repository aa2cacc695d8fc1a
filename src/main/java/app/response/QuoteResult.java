package app.response;

import app.message.ResultType;
import trading.event.QuotationResponse;

/**
 * The reply to the quote-level subscription: its result and the parsed levels.
 */
public final class QuoteResult {

    public final int kind;

    public ResultType status;

    public QuotationResponse quotation;

    public QuoteResult(int kind) {
        this.kind = kind;
    }
}
