/*
 * Turns an order reply envelope into the DepthGroup that TradingService2 keeps for one request id.
 * An unsuccessful envelope throws AppException with code 4005 and the order failure message. A
 * successful one is parsed with the order type token, and the parsed orders replace the group's
 * entries before the group is returned.
 */
package app.trading2;

import java.lang.reflect.Type;

import envelope.Request;
import app.error.AppException;
import trading.event.DepthGroup;
import trading.event.DepthResponse;
import app.failure.Failures;
import app.result.OrderResult;
import app.message.EventType;
import app.message.ResultType;
import app.types.Converter;

public final class OrderResponseMapper implements Converter {

    public final TradingService2 client;

    public final long requestId;

    public OrderResponseMapper(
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
            throw new AppException(Failures.describe(EventType.ORDER, status).message, null, 4005);
        }
        final Type type = new OrderEventTypeToken().getType();
        final DepthResponse parsed = (DepthResponse) client.parser.parse(response, type);
        final OrderResult result = new OrderResult(0);
        result.data = parsed;
        final DepthGroup group = client.getOrder(requestId, true);
        final DepthResponse data = result.data;
        // Clearing first means a null payload ends with a valid group holding no entries, not the
        // orders from an earlier reply.
        group.setEntries(null);
        group.valid = true;
        if (data != null) {
            group.setEntries(data.getOrders());
        }
        return group;
    }
}
