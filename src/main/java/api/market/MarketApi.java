/*
 * Retrofit endpoints returning raw response bodies: the subscription fee, and daily slots for one
 * contract capped by a limit.
 */
package api.market;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MarketApi {
    @GET("market/subscriptionFee")
    Call<ResponseBody> getSubscriptionFee();

    @GET("market/dailySlot")
    Call<ResponseBody> getDailySlot(@Query("contractId") int contractId, @Query("limit") int limit);
}
