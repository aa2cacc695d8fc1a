/*
 * Describes an available app release: version, platform, release status and time, whether it can
 * be postponed, whether it comes from a store, and two urls. The static helpers never modify their
 * argument: withStoreUrl and withUrl work on a copy from create, and apkUrls only reads. Each
 * helper treats a null source as absent, returning null or an empty list.
 */
package app.model6;

import com.aysonsoftware.trader.ats.R;

import java.io.Serializable;

import app.collect.ObjectList;
import app.system.ComponentFactory;
import app.order.AccountStatus;
import app.order.ClientPlatform;
import app.order.VersionPattern;
import app.res.ResourceUtils;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

/**
 * Model class representing UpdateInfo data.
 */
public class UpdateInfo extends DeepCopyable implements Serializable {
    private boolean postponable;
    private long releaseTime;
    private String url1;
    private String url2;
    private ClientPlatform appType;
    private String appVersion;
    private AccountStatus releaseStatus;
    private boolean store;

    /**
     * Returns a copy marked as a store release; an empty url falls back to the default store url.
     */
    public static UpdateInfo withStoreUrl(UpdateInfo src, String storeUrl) {
        if (src == null) {
            return null;
        }
        UpdateInfo dst = src.create();
        dst.store = true;
        // When StringUtils.isEmpty reports the given url empty, the string resource R.string.pg is
        // used instead, so a store copy takes url1 from one of the two.
        dst.url1 = StringUtils.isEmpty(storeUrl) ? ResourceUtils.getString(R.string.pg) : storeUrl;
        return dst;
    }

    /**
     * Collects the urls that point to an apk file.
     */
    public static ObjectList apkUrls(UpdateInfo src) {
        if (src == null) {
            return new ObjectList(0);
        }
        ObjectList apkUrls = new ObjectList(2);
        String apkUrl = src.url1;
        String apkUrl2 = src.url2;
        // The suffix check is case-sensitive and url1 is tested before url2; with url1 "d/app.apk"
        // and url2 "d/info" the list holds only "d/app.apk".
        if (apkUrl != null && apkUrl.endsWith(".apk")) {
            apkUrls.add(apkUrl);
        }
        if (apkUrl2 != null && apkUrl2.endsWith(".apk")) {
            apkUrls.add(apkUrl2);
        }
        return apkUrls;
    }

    /**
     * Returns a copy whose first url is replaced unless the given url is empty.
     */
    public static UpdateInfo withUrl(UpdateInfo src, String url) {
        if (src == null) {
            return null;
        }
        UpdateInfo dst = src.create();
        // An empty url keeps the copied url1, so the result then differs from src only in
        // identity.
        if (StringUtils.isEmpty(url) == false) {
            dst.url1 = url;
        }
        return dst;
    }

    @Override
    public final UpdateInfo create() {
        UpdateInfo dst = new UpdateInfo();
        dst.postponable = postponable;
        dst.releaseTime = releaseTime;
        dst.url1 = url1;
        dst.url2 = url2;
        dst.appType = appType;
        dst.appVersion = appVersion;
        dst.releaseStatus = releaseStatus;
        dst.store = store;
        return dst;
    }

    public final VersionPattern getParsedVersion() {
        // Parses on every call; nothing is cached.
        return VersionPattern.of(appVersion);
    }

    public final String getUrl1() {
        return url1;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final boolean isPostponable() {
        return postponable;
    }

    public final boolean isStore() {
        return store;
    }

    @Override
    public final String toString() {
        int mode = StringUtils.ZERO;
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return create();
    }
}
