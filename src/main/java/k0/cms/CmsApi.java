package k0.cms;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The portal endpoints, relative to the plain base URL (the host's /api/ prefix).
 */
public interface CmsApi {

    @GET("v1/portal/settings")
    Call<ResponseBody> getPortalSettings();
}
