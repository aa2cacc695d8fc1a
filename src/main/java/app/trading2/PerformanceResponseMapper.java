/*
 * Maps a performance reply envelope onto the PerformanceGroup that TradingService2 keeps for a
 * request id and history period. A failed envelope throws AppException with code 4005 and the
 * performance failure message. A successful body is parsed with the performance type token and
 * passed to the group's applyReport, and the group is returned in both the null and non-null case.
 */
package app.trading2;

import java.lang.reflect.Type;

import envelope.Request;
import app.error.AppException;
import trading.event.PerformanceGroup;
import trading.event.PerformanceResponse;
import app.failure.Failures;
import app.order.HistoryPeriod;
import app.result.PerformanceResult;
import app.message.EventType;
import app.message.ResultType;
import app.types.Converter;

public final class PerformanceResponseMapper implements Converter {

    public final TradingService2 client;

    public final long requestId;

    /**
     * Selects, together with the request id, which group getQuoteLevel returns.
     */
    public final HistoryPeriod period;

    public PerformanceResponseMapper(
            final long requestId,
            final HistoryPeriod period,
            final TradingService2 client
    ) {
        this.client = client;
        this.requestId = requestId;
        this.period = period;
    }

    @Override
    public Object apply(final Object from) {
        final Request response = (Request) from;
        final boolean success = response.isSuccess();
        final ResultType status = response.getResult();
        if (!success) {
            throw new AppException(Failures.describe(EventType.PERFORMANCE, status).message, null, 4005);
        }
        // The token is built on each call, and getType reads the generic argument from its
        // superclass.
        final Type type = new PerformanceEventTypeToken().getType();
        final TradingService2 client = this.client;
        final PerformanceResponse parsed = (PerformanceResponse) client.parser.parse(response, type);
        final PerformanceResult result = new PerformanceResult(0);
        result.data = parsed;
        final PerformanceGroup group = client.getQuoteLevel(requestId, this.period, true);
        // A null payload leaves the group as it was. Unlike the other mappers, nothing resets the
        // group here.
        if (result.data != null) {
            group.applyReport(result.data);
        }
        return group;
    }
}
