/*
 * Converts a statement reply envelope into the StatementGroup that TradingService2 keeps for one
 * request id. A failed envelope throws AppException with code 4005 and the statement failure
 * message. On success the parsed body's AccountBalance is stored on the group, but only when it is
 * present and carries the group's own account id.
 */
package app.trading2;

import java.lang.reflect.Type;

import envelope.Request;
import app.error.AppException;
import trading.event.StatementGroup;
import trading.event.StatementResponse;
import app.failure.Failures;
import app.result.StatementResult;
import app.message.EventType;
import app.message.ResultType;
import app.trading.model.AccountBalance;
import app.types.Converter;

public final class StatementResponseMapper implements Converter {

    public final TradingService2 client;

    public final long requestId;

    public StatementResponseMapper(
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
            throw new AppException(Failures.describe(EventType.STATEMENT, status).message, null, 4005);
        }
        final Type type = new StatementEventTypeToken().getType();
        final StatementResponse parsed = (StatementResponse) client.parser.parse(response, type);
        final StatementResult result = new StatementResult(0);
        result.data = parsed;
        final StatementGroup group = client.getStatement(requestId, true);
        final StatementResponse data = result.data;
        // A missing body and a body without a statement both give a null balance.
        final AccountBalance balance = data == null ? null : data.getStatement();
        // only apply a balance that belongs to this group's account
        if (balance != null && group.id == balance.getAccountId()) {
            group.statement.set(null);
            group.valid = true;
            group.statement.set(balance);
        }
        // For example, a group with id 7 receiving a balance for account 8 comes back unchanged,
        // including its valid flag.
        return group;
    }
}
