/*
 * Converts a position reply envelope into the RiskGroup held by TradingService2 for one request
 * id. A failed envelope throws AppException with code 4005 and the position failure message. A
 * successful body is parsed as an AccountResponse, turned into an AccountSnapshot and stored as
 * the group's current risk.
 */
package app.trading2;

import java.lang.reflect.Type;

import envelope.Request;
import app.error.AppException;
import trading.event.AccountResponse;
import trading.event.RiskGroup;
import app.failure.Failures;
import app.result.SnapshotResult;
import app.message.EventType;
import app.message.ResultType;
import app.trading.model.AccountSnapshot;
import app.types.Converter;

public final class PositionResponseMapper implements Converter {

    public final TradingService2 client;

    public final long requestId;

    public PositionResponseMapper(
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
            throw new AppException(Failures.describe(EventType.POSITION, status).message, null, 4005);
        }
        final Type type = new PositionEventTypeToken().getType();
        final AccountResponse parsed = (AccountResponse) client.parser.parse(response, type);
        final SnapshotResult result = new SnapshotResult();
        // A null parse result skips fromProfile, so a null snapshot is stored and the current risk
        // is cleared.
        result.data = parsed == null ? null : AccountSnapshot.fromProfile(parsed);
        final RiskGroup group = client.getPosition(requestId, true);
        final AccountSnapshot data = result.data;
        group.currentRisk.set(null);
        // The group ends valid even when the snapshot is null.
        group.valid = true;
        group.currentRisk.set(data);
        return group;
    }
}
