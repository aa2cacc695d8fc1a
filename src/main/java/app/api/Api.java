package app.api;

import java.util.Map;

import api.request.ChangePasswordRequest;
import api.request.DeviceRequest;
import api.request.ForceRequest;
import api.request.LoginRequest;
import api.request.MessageRegistration;
import api.request.PingMessage;
import k0.xg.f0;
import k0.xg.h0;
import k0.xh.d;
import k0.zh.a;
import k0.zh.f;
import k0.zh.i;
import k0.zh.k;
import k0.zh.o;
import k0.zh.t;
import k0.zh.u;
import k0.zh.w;

public final class Api {

    /**
     * Request object that createDefaultStore passes to executeRequest.
     */
    public static final PingMessage service = new PingMessage();

    public interface ApiService {

        @o("ping")
        d<h0> ping(
                @i("X-API-TOKEN") String token, @a f0 payload);

        /**
         * The values go out as width and height; getCaptcha always passes 20 and 10.
         */
        @f("captcha")
        @k("X-API-TOKEN: false")
        d<h0> getCaptcha(@t("width") int std, @t("height") int reason);

        @k("X-API-TOKEN: false")
        @o("login")
        d<h0> login(@a LoginRequest request);

        @o("logout")
        d<h0> logout(@i("X-API-TOKEN") String token, @a ForceRequest request);

        @o("customer/subscribe")
        d<h0> subscribe(@a MessageRegistration request);

        @o("customer/unsubscribe")
        d<h0> unsubscribe(@a DeviceRequest request);

        @o("password")
        d<h0> changePassword(@a ChangePasswordRequest request);

        @o("password/skip")
        d<h0> skipPassword();

        /**
         * The keys come from getAccessIterator, which leaves out any filter that was not given.
         */
        @f("customer/access/iterator")
        d<h0> getAccessIterator(@u Map<String, Object> params);

        @f("customer/report/iterator")
        d<h0> getReportIterator(@u Map<String, Object> params);

        /**
         * Takes a primitive long, so callers holding a Long must unbox it first.
         */
        @f("customer/report/download")
        @w
        d<h0> downloadReport(@t("reportId") long id);

        /**
         * Takes the app type code and a version string as query values.
         */
        @f("release")
        @k("X-API-TOKEN: false")
        d<h0> getRelease(@t("appType") int code, @t("appVersion") String info);
    }
}
