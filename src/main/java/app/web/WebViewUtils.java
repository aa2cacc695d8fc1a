/*
 * Static helpers for WebView setup: clearing and setting cookies through the global CookieManager,
 * a shared settings and user-agent configuration, and a debounced back-key listener that walks
 * WebView history. Cookie failures are always logged, and those isIgnorableError does not
 * recognize also go to analytics. The class also holds a Content-Disposition filename pattern, a
 * Chrome version pattern and download path fragments as shared constants.
 */
package app.web;

import android.annotation.SuppressLint;
import android.util.AndroidRuntimeException;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.aysonsoftware.trader.ats.R;

import java.util.regex.Pattern;

import app.config2.Analytics;
import app.res.ResourceUtils;
import k0.thread.ExceptionUtils;
import k0.thread.StringUtils;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.status.ErrorCode;

public final class WebViewUtils {
    public static final Logger2 LOG = LoggerFactory.create("WebViews");
    /**
     * Group 2 gives the filename with quotes stripped, so attachment; filename="a.csv" yields
     * a.csv, and the back-reference demands a closing quote only when one opened. For the version
     * pattern, group 1 is the full version and group 2 the major, so Chrome/120.0.6099.43 gives
     * 120.0.6099.43 and 120.
     */
    public static final Pattern contentDispositionPattern = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE),
            chromeVersionPattern = Pattern.compile("Chrome/(([0-9]+)\\.?([\\w]+)?(\\.[\\w]+)?(\\.[\\w]+)?)");
    public static final String[] downloadPathHints = { ".csv", "/csv/", "export-csv", ".pdf", "/pdf/", "/download?linkPdf", "download-report", "download-period-report" };

    public static void clearCookies() {
        try {
            CookieManager manager = CookieManager.getInstance();
            // A null callback discards the removal result, and flush then writes the cookie store
            // to disk.
            manager.removeAllCookies(null);
            manager.flush();
        } catch (Throwable e) {
            LOG.report(ErrorCode.FAILURE, "clear(" + e.getMessage() + ")");
            if (!isIgnorableError(e)) {
                Analytics.logException("WebViews", "failed to clear", e);
            }
        }
    }

    public static void setCookie(String url, String cookie) {
        try {
            CookieManager instance = CookieManager.getInstance();
            // Cookies are accepted globally before setting, and flush persists the new value.
            instance.setAcceptCookie(true);
            instance.setCookie(url, cookie);
            instance.flush();
        } catch (Throwable e) {
            LOG.report(ErrorCode.FAILURE, "cookie(" + e.getMessage() + ")");
            if (!isIgnorableError(e)) {
                Analytics.logException("WebViews", "failed to cookie", e);
            }
        }
    }

    /**
     * True only when an AndroidRuntimeException is in the cause chain and the top-level message
     * names a missing resource, package or WebView package. The message is taken from e itself,
     * not from the matched cause.
     */
    public static boolean isIgnorableError(Throwable e) {
        String message = e.getMessage();
        return ExceptionUtils.hasCause(e, AndroidRuntimeException.class) && StringUtils.containsAny(new String[] {
                "Resources$NotFoundException",
                "PackageManager$NameNotFoundException",
                "WebViewFactory$MissingWebViewPackageException"
        }, message);
    }

    /**
     * Appends a space and a resource string to the current user agent each call, so configuring
     * the same view twice adds the suffix twice.
     */
    @SuppressLint("SetJavaScriptEnabled") public static void configureWebView(CustomWebView webView) {
        String suffix = ResourceUtils.getString(R.string.a6g);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        String userAgentString = webView.getSettings().getUserAgentString();
        suffix = StringUtils.concat3(userAgentString, " ", suffix);
        webView.getSettings().setUserAgentString(suffix);
    }

    public static class BackKeyListener implements View.OnKeyListener {
        private static final long DEBOUNCE_DELAY = 200L;
        public long lastKeyTime = 0L;

        /**
         * Any key within 200 ms of the last one is ignored. The time is stored for up events too,
         * so an up arriving within 200 ms of its down is skipped. Back is consumed only on a down
         * when history exists; otherwise false lets the event continue.
         */
        @Override public final boolean onKey(View v, int keyCode, KeyEvent event) {
            long now = System.currentTimeMillis();
            if (now - lastKeyTime < DEBOUNCE_DELAY) return false;
            lastKeyTime = now;
            WebView myWebView = (WebView)v;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {
                    myWebView.goBack();
                    return true;
                }
            }
            return false;
        }
    }
}
