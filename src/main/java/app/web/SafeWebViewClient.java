/*
 * Base WebViewClient that blocks network images while a page loads and replaces failed loads with
 * a locally built error page. It cancels any load with an SSL error and removes a WebView whose
 * renderer is gone. It also holds the routes map that subclasses fill and read, and errorPatterns,
 * a cache keyed by error code and description whose URL fragments mark errors to skip.
 */
package app.web;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;
import java.util.List;

import app.order.api.Screen;
import app.cache.TwoKeyCache;
import app.logging.LoggerFactory;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.logging.Logger2;
import app.status.ErrorCode;

public class SafeWebViewClient extends WebViewClient {
    public static final Logger2 log = LoggerFactory.getLogger(SafeWebViewClient.class);
    public final HashMap routes;
    public final Logger2 logger;
    public final String encoding = "UTF-8";
    public final Screen host;
    public final TwoKeyCache<Integer, String, List<String>> errorPatterns;

    public SafeWebViewClient(Screen host) {
        this.logger = LoggerFactory.create(host.getId().getName());
        this.host = host;
        this.routes = MapUtils.newHashMap(16);
        this.errorPatterns = new TwoKeyCache<>(16, 16);
    }

    @Override public void onPageFinished(WebView view, String url) {
        view.getSettings().setBlockNetworkImage(false);
    }

    /**
     * Paired with onPageFinished, so network images stay blocked from the start of each page until
     * it finishes.
     */
    @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setBlockNetworkImage(true);
    }

    @Override public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        host.getName();
        log.getClass();
        // errors whose failing URL contains a registered pattern are ignored
        List<String> whitelist = errorPatterns.get(errorCode, description);
        // The lookup needs both the exact code and the exact description. A matching failing URL
        // returns before any logging, stopLoading or error page, so the WebView is left as it was.
        if (whitelist != null) for (String pattern : whitelist) if (failingUrl.contains(pattern)) return;
        // Connect and timeout errors are not reported, nor are the unknown and host-lookup codes
        // when they carry the cache-miss and disconnected descriptions. Every other error is
        // logged with its description, code and URL.
        if (errorCode != ERROR_CONNECT && errorCode != ERROR_TIMEOUT
                && (errorCode != ERROR_UNKNOWN || !StringUtils.equalsNullSafe(description, "net::ERR_CACHE_MISS"))
                && (errorCode != ERROR_HOST_LOOKUP || !StringUtils.equalsNullSafe(description, "net::ERR_INTERNET_DISCONNECTED"))) {
            logger.report(ErrorCode.ABORT, description + ":" + errorCode + ":" + failingUrl);
        }
        // Stopping and loading about:blank clears the failed page before the error HTML replaces
        // it.
        view.stopLoading();
        view.loadUrl("about:blank");
        Resources resources = view.getResources();
        String failed = resources.getString(R.string.a6e), could = resources.getString(R.string.a6h),
                online = resources.getString(R.string.a6i), fundedInternet = resources.getString(R.string.a6j);
        // The two routine descriptions are swapped for resource text before they go into the page,
        // while other descriptions appear as received.
        if (errorCode == ERROR_UNKNOWN && StringUtils.equalsNullSafe(description, "net::ERR_CACHE_MISS")) {
            description = resources.getString(R.string.a6f);
        }
        if (errorCode == ERROR_HOST_LOOKUP && StringUtils.equalsNullSafe(description, "net::ERR_INTERNET_DISCONNECTED")) {
            description = resources.getString(R.string.a6a);
        }
        String html = new StringBuilder(512)
                .append("<html><head><meta name=\"viewport\" ")
                .append("content=\"width=device-width,initial-scale=1.0,user-scalable=no\"/>")
                .append("<body><h2 style='margin-top:5px;'>").append(failed)
                .append("</h2><p>").append(description)
                .append("</p><p><b>").append(could)
                .append("</b></p><ul><li>").append(online)
                .append("</li><li>").append(fundedInternet)
                .append("</li></ul></body></head></html>")
                .toString();
        view.loadData(html, "text/html; charset=UTF-8", encoding);
    }

    @Override public final void onReceivedSslError(WebView v, SslErrorHandler h, SslError e) {
        h.cancel();
    }

    /**
     * From API 26 on with a non-null view, a crash is reported, then the view is detached from its
     * parent and destroyed. Returning true tells WebView the app has dealt with the lost renderer,
     * so the app process is not terminated.
     */
    @Override public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || view == null) return true;
        if (detail.didCrash()) logger.report(ErrorCode.CRASH, "PROCESS");
        ((ViewGroup)view.getParent()).removeView(view);
        view.destroy();
        return true;
    }
}
