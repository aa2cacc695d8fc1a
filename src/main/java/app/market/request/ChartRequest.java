/*
 * Converts a chart response into the owner's cached chart entry. On success it parses the body
 * with a ChartHandler type, wraps the result in a DataEnvelope and copies it into the entry found
 * by chart id and timeframe, which is then touched and marked valid. A failed response becomes an
 * AppException with code 4005, whose message Failures.describe derives from the chart event type
 * and the response result.
 */
package app.market.request;

import envelope.Request;
import app.error.AppException;
import app.message.ResultType;
import app.message.EventType;
import app.failure.Failures;
import app.market.ChartCache;
import app.market.ChartUpdate;
import app.order.Timeframe;
import app.trading.data.DataEnvelope;
import app.types.Converter;

public final class ChartRequest implements Converter {

	public final PricingFeed owner;
	public final int chartId;
	public final Timeframe chartFilter;
	public final int startTime;
	public final int endTime;

	public ChartRequest(PricingFeed owner, int chartId, Timeframe chartFilter, int startTime, int endTime) {
        this.owner = owner;
		this.chartId = chartId;
		this.chartFilter = chartFilter;
		this.startTime = startTime;
		this.endTime = endTime;
    }	

	@Override public final ChartCache apply(final Object response) {
		final Request envelope = (Request) response;
		if (envelope.isSuccess()) {
			final ChartHandler type = new ChartHandler();
			final ChartUpdate chartUpdate = (ChartUpdate) owner.parser.parse(envelope, type.getType());
			final DataEnvelope chartEnvelope = new DataEnvelope(0);
			chartEnvelope.payload = chartUpdate;
			final ChartCache chartEntry = owner.getChartEntry(chartId, chartFilter, true);
			// The requested start and end times are kept in the entry's capacity and batchSize
			// fields.
			chartEntry.capacity = startTime;
			chartEntry.batchSize = endTime;
			final ChartUpdate payload = chartEnvelope.payload;
			chartEntry.timestamp = payload.getContext();
			chartEntry.touch();
			chartEntry.valid = true;
			chartEntry.replaceEntries(payload.getCharts());
			return chartEntry;
		} else {
			final ResultType eventResult = envelope.getResult();
			throw new AppException(Failures.describe(EventType.CHART, eventResult).message, null, 4005);
		}
	}

}
