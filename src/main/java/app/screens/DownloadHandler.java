/*
 * Handles a WebView download by working out a file name and handing CSV or PDF files to the host
 * WebFragment. The name is group 2 of the Content-Disposition pattern when it contains a dot;
 * otherwise Android's URLUtil guesses it from the URL, header and MIME type. Other extensions are
 * dropped without any message.
 */
package app.screens;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import java.util.regex.Matcher;

import app.config2.Analytics;
import android.util.Log;
import app.order.ShareType;
import app.web.WebViewUtils;
import k0.thread.StringUtils;
import app.logging.Logger2;
import app.status.ErrorCode;

public final class DownloadHandler implements DownloadListener {
    public final WebFragment host;
    public DownloadHandler(WebFragment browser) {
        this.host = browser;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        org.slf4j.Logger log = WebFragment.LOG;
        Logger2 analytics = WebViewUtils.LOG;
        ShareType chosen = null;
        String guess;
        // Leaving the block early keeps the header name; falling out of it, including after a
        // parse failure, runs the URLUtil guess.
        guessing: {
            try {
                if (!StringUtils.isEmpty(contentDisposition)) {
                    Matcher matcher = WebViewUtils.contentDispositionPattern.matcher(contentDisposition);
                    if (matcher.find()) {
                        guess = matcher.group(2);
                    } else {
                        guess = null;
                    }
                    if (guess != null && guess.indexOf('.') >= 0) {
                        break guessing;
                    }
                }
            } catch (Throwable e) {
                // Every failure goes to analytics, but only errors not judged ignorable reach the
                // Android log.
                WebViewUtils.LOG.track(ErrorCode.FAILURE, "guess(" + e.getMessage() + ")");
                if (!WebViewUtils.isIgnorableError(e)) {
                    Log.e("WebViews", "failed to guess", e);
                }
            }
            // no usable name with an extension, let Android guess one
            guess = URLUtil.guessFileName(url, contentDisposition, mimetype);
        }
        org.slf4j.Logger logger = WebFragment.LOG;
        host.controller.getClass();
        logger.getClass();
        ShareType fallback = ShareType.CSV;
        if (!StringUtils.isEmpty(guess)) {
            if (guess.endsWith(".csv")) {
                chosen = ShareType.CSV;
            } else if (guess.endsWith(".pdf")) {
                chosen = ShareType.PDF;
            }
        }
        if (chosen != null) {
            OrderQuery request = (OrderQuery) host.controller.entry;
            // Downloads only when the entry's export flags hold the chosen type's bit; a new
            // OrderQuery sets every type's bit.
            if (request.statusFlags.hasFlag(chosen)) {
                host.downloadFile(chosen, url, guess);
            }
        }
    }
}
