/*
 * Retrofit endpoints for the chart and tick iterators; each GET sends the map as query parameters
 * and returns the raw body.
 */
package app.market.request;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PricingApi {

	@GET("pricing/chart/iterator")
	Call<ResponseBody>	chartIterator(@QueryMap Map<String, Object> parameters);

	@GET("pricing/tick/iterator")
	Call<ResponseBody>	tickIterator(@QueryMap Map<String, Object> parameters);
}
