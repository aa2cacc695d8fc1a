/*
 * Base WebChromeClient that mirrors page load progress into an optional ProgressBar and keeps a
 * logger named after the host's key. The bar hides once progress reaches 100 and reappears when a
 * later load reports less while it is hidden. Console messages are consumed by returning true.
 */
package app.web;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.order.api.Screen;
import app.data.FragmentHost;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public class ProgressChromeClient extends WebChromeClient {
    public final Logger2 logger;
    public final Screen host;
    public final ProgressBar progressBar;

    public ProgressChromeClient(FragmentHost host, ProgressBar progressBar) {
        this.host = host;
        this.progressBar = progressBar;
        logger = LoggerFactory.create(host.key.getName());
    }

    @Override public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        super.onConsoleMessage(consoleMessage);
        return true;
    }

    @Override public final void onProgressChanged(WebView view, int newProgress) {
        ProgressBar bar = progressBar;
        if (bar != null) {
            bar.setProgress(newProgress);
            if (newProgress >= 100) {
                bar.setVisibility(View.GONE);
            } else if (bar.getVisibility() == View.GONE) {
                bar.setVisibility(View.VISIBLE);
            }
        }
    }
}
