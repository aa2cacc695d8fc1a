package api.market;

import app.body.ResponseData;
import app.http.HttpCall;
import app.request.GetRequest;
import app.request.QueryParam;

public interface MarketApi {
    @GetRequest("market/subscriptionFee")
    HttpCall<ResponseData> getSubscriptionFee();

    /**
     * Both paths are relative; contractId and limit are sent as query parameters.
     */
    @GetRequest("market/dailySlot")
    HttpCall<ResponseData> getDailySlot(@QueryParam("contractId") int contractId, @QueryParam("limit") int limit);
}
