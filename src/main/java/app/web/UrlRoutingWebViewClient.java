/*
 * Intercepts link navigation by URL prefix. addRoute maps a prefix to a ShareType, and
 * shouldOverrideUrlLoading checks each registered prefix in the map's iteration order. A matching
 * URL is always kept out of the WebView. When a native bridge is set and the fragment's status
 * flags include the route, the URL is opened externally, opened with a fixed package, or handed to
 * another app by its package.
 */
package app.web;

import android.content.Intent;
import android.webkit.WebView;

import java.util.Map;
import java.util.Set;

import app.activity.base.BaseActivity;
import app.order.api.Screen;
import app.config2.Analytics;
import app.model.ListenerAdapter;
import app.order.ShareType;
import app.screens.OrderQuery;
import app.screens.WebFragment;
import k0.thread.StringUtils;

public class UrlRoutingWebViewClient extends SafeWebViewClient {
    public final ListenerAdapter nativeBridge;

    public UrlRoutingWebViewClient(Screen host, ListenerAdapter nativeBridge) {
        super(host);
        this.nativeBridge = nativeBridge;
    }

    /**
     * Null or empty prefixes are skipped, and registering an existing prefix replaces its route.
     */
    public final void addRoute(String url, ShareType route) {
        if (!StringUtils.isEmpty(url)) routes.put(url, route);
    }

    @SuppressWarnings("unchecked") @Override public final boolean shouldOverrideUrlLoading(WebView v, String url) {
        for (Map.Entry<String,ShareType> e : (Set<Map.Entry>)routes.entrySet()) {
            // Matching is by prefix only. When prefixes overlap, the first one the HashMap yields
            // is used.
            if (url.startsWith(e.getKey())) {
                ListenerAdapter adapter = nativeBridge;
                if (adapter != null) {
                    ShareType route = e.getValue();
                    WebFragment d = ((WebFragment)adapter.mTarget);
                    if (((OrderQuery)d.controller.entry).statusFlags.hasFlag(route)) {
                        // route kinds are told apart by their position in ShareType
                        switch(route.ordinal()) {
                            case 6: d.openExternalUrl(url, "com.google.android.apps.authenticator2"); break;
                            case 2: d.openExternalUrl(url, null); break;
                            case 3: {
                                BaseActivity act = d.activity;
                                try {
                                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                    act.launchApp(intent.getPackage());
                                } catch (Throwable cause) {
                                    Analytics.logException(act.tag, "launch(" + url + "," + Intent.URI_INTENT_SCHEME + ")", cause);
                                    BaseActivity.LOG.getClass();
                                }
                                break;
                            }
                        }
                    }
                }
                // True is returned for every match, even when nothing is launched, so the WebView
                // never loads a routed URL itself.
                return true;
            }
        }
        return false;
    }
}
