package app.market.request;

import java.util.Map;

import k0.xg.h0;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit GET endpoints; each map entry becomes a query parameter.
 */
public interface PricingApi {

	@GET("pricing/chart/iterator")
	Call<h0>	chartIterator(@QueryMap Map<String, Object> parameters);

	@GET("pricing/tick/iterator")
	Call<h0>	tickIterator(@QueryMap Map<String, Object> parameters);
}
