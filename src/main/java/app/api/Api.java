/*
 * Declares the Retrofit endpoints that SystemApiClient calls, and every method returns a raw
 * ResponseBody call that the client decodes itself. Endpoints marked with the constant
 * X-API-TOKEN: false header send that literal value, while ping and logout take the token from the
 * caller. Api.service is one shared PingMessage that createDefaultStore hands to executeRequest.
 */
package app.api;

import java.util.Map;

import api.request.ChangePasswordRequest;
import api.request.DeviceRequest;
import api.request.ForceRequest;
import api.request.LoginRequest;
import api.request.MessageRegistration;
import api.request.PingMessage;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

public final class Api {

    public static final PingMessage service = new PingMessage();

    public interface ApiService {

        @POST("ping")
        Call<ResponseBody> ping(
                @Header("X-API-TOKEN") String token, @Body RequestBody payload);

        /**
         * The parameters named std and reason are sent as width and height, and getCaptcha in
         * SystemApiClient passes 20 and 10.
         */
        @GET("captcha")
        @Headers("X-API-TOKEN: false")
        Call<ResponseBody> getCaptcha(@Query("width") int std, @Query("height") int reason);

        @Headers("X-API-TOKEN: false")
        @POST("login")
        Call<ResponseBody> login(@Body LoginRequest request);

        @POST("logout")
        Call<ResponseBody> logout(@Header("X-API-TOKEN") String token, @Body ForceRequest request);

        @POST("customer/subscribe")
        Call<ResponseBody> subscribe(@Body MessageRegistration request);

        @POST("customer/unsubscribe")
        Call<ResponseBody> unsubscribe(@Body DeviceRequest request);

        @POST("password")
        Call<ResponseBody> changePassword(@Body ChangePasswordRequest request);

        @POST("password/skip")
        Call<ResponseBody> skipPassword();

        /**
         * Each map entry becomes one query parameter, so callers omit a filter by leaving its key
         * out.
         */
        @GET("customer/access/iterator")
        Call<ResponseBody> getAccessIterator(@QueryMap Map<String, Object> params);

        @GET("customer/report/iterator")
        Call<ResponseBody> getReportIterator(@QueryMap Map<String, Object> params);

        @GET("customer/report/download")
        @Streaming
        Call<ResponseBody> downloadReport(@Query("reportId") long id);

        /**
         * appType is the platform code and appVersion a version string; checkHosts builds the same
         * query by hand for its HEAD probes.
         */
        @GET("release")
        @Headers("X-API-TOKEN: false")
        Call<ResponseBody> getRelease(@Query("appType") int code, @Query("appVersion") String info);
    }
}
