/*
 * Converts an execution reply envelope into the QuoteGroup cached by TradingService2 for one
 * request id. A failed envelope becomes an AppException with code 4005 and a message from
 * Failures. Otherwise the body is parsed with the execution type token, wrapped in an
 * ExecutionResult, and its executions replace the group's entries before the group is returned.
 */
package app.trading2;

import java.lang.reflect.Type;

import envelope.Request;
import app.error.AppException;
import trading.event.ExecutionResponse;
import trading.event.QuoteGroup;
import app.failure.Failures;
import app.result.ExecutionResult;
import app.message.EventType;
import app.message.ResultType;
import app.types.Converter;

public final class ExecutionResponseMapper implements Converter {

    public final TradingService2 client;

    public final long requestId;

    public ExecutionResponseMapper(
            final long requestId,
            final TradingService2 client
    ) {
        this.client = client;
        this.requestId = requestId;
    }

    @Override
    public Object apply(final Object from) {
        final TradingService2 client = this.client;
        final long requestId = this.requestId;
        final Request response = (Request) from;
        final boolean success = response.isSuccess();
        final ResultType status = response.getResult();
        if (!success) {
            throw new AppException(Failures.describe(EventType.EXECUTION, status).message, null, 4005);
        }
        final Type type = new ExecutionEventTypeToken().getType();
        final ExecutionResponse parsed = (ExecutionResponse) client.parser.parse(response, type);
        final ExecutionResult result = new ExecutionResult(0);
        result.data = parsed;
        final QuoteGroup group = client.getExecution(requestId, true);
        final ExecutionResponse data = result.data;
        // Entries are cleared before the group is marked valid, so a null payload leaves a valid
        // group with no entries rather than the previous list.
        group.setEntries(null);
        group.valid = true;
        if (data != null) {
            group.setEntries(data.getExecutions());
        }
        return group;
    }
}
