/*
 * Shows a web page in a WebView inside a screen component and keeps it in step with the
 * controller's current OrderQuery entry. onPrepare builds and configures the WebView once, adding
 * it to container. onLifecycleEvent then, on each event, refreshes the header views, picks a
 * chrome client, checks the WebView version on CREATE and loads entry.symbol. onPreDestroy tears
 * the view down and restores keyboard mode and locale. The header view fields must be assigned
 * before onPrepare runs, since it dereferences refreshButton and container; when WebView creation
 * fails, webView stays null and later events do nothing.
 */
package app.screens;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aysonsoftware.trader.ats.R;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import app.activity.base.BaseActivity;
import app.cache.TwoKeyCache;
import app.collect.ObjectList;
import app.config.AppConfig;
import app.data.ComponentBase;
import android.util.Log;
import app.model.ListenerAdapter;
import app.order.Language;
import app.order.ShareType;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import app.ui.util.ActivityUtils;
import app.ui.util.KeyboardUtils;
import app.ui.util.PermissionRequester;
import app.ui.util.ViewUtils;
import app.update.UpdatePromptHandler;
import k0.thread.ArrayUtils;
import k0.thread.StringUtils;
import app.web.CustomWebView;
import app.web.FileChooserChromeClient;
import app.web.ProgressChromeClient;
import app.web.UrlRoutingWebViewClient;
import app.web.WebViewUtils;
import app.status.ErrorCode;
import app.concurrent.Promise;

/**
 * Вебвью шторка. Подготовка вью в onPrepare, для каждого ивента своя логика
 */
public class WebFragment extends ComponentBase {

    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(WebFragment.class);

    /**
     * Assigned only in onPrepare, and null when creation failed; every later use checks it for
     * null first.
     */
    public CustomWebView webView;

    /**
     * Created only when the WebView was built; it is later handed to the upload chrome client so
     * the page can request permissions.
     */
    public PermissionRequester.FragmentPermissionLauncher bridgeHelper;

    public ViewGroup container;
    public TextView titleView;
    public ImageView backButton;
    public ImageView refreshButton;
    public ProgressBar progressBar;

    public WebFragment() {
        new Handler(Looper.getMainLooper());
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onPrepare() {
        // Both header buttons start hidden; onLifecycleEvent shows them according to entry.visible
        // and entry.enabled.
        refreshButton.setImageResource(R.mipmap.b1);
        ViewUtils.setVisibilityAll(View.INVISIBLE, backButton, refreshButton);

        // Keeps the soft keyboard hidden on entry and resizes the window, so the page's input
        // fields stay above the keyboard once it opens.
        KeyboardUtils.setInputMode(K(), WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // создаем вьюху и подготавливаем к использованию
        CustomWebView createdView = null;
        // Any Throwable from construction or configuration leaves createdView null, which sends
        // control to the failure dialog branch below.
        try {
            CustomWebView view = new CustomWebView(K(), null, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"));
            // The two -1 values are MATCH_PARENT, and weight 1 lets the view fill the rest of the
            // container.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0F));
            WebViewUtils.configureWebView(view);
            createdView = view;
        } catch (Throwable ex) {
            // Failures that WebViewUtils recognises are swallowed without a report. Only
            // unexpected ones reach the log.
            if (!WebViewUtils.isIgnorableError(ex)) {
                Log.e("WebViews", "failed to setup", ex);
            }
        }
        // Assigned even when null, so a failed setup leaves no stale view reference.
        webView = createdView;
        if (createdView != null) {

            container.addView(createdView);
            webView.setBackgroundColor(Color.WHITE);
            // кнопка назад
            webView.setOnKeyListener(new WebViewUtils.BackKeyListener());
            // Reads webView at click time rather than capturing it, so a click never reaches a
            // view that is no longer held.
            refreshButton.setOnClickListener(new ViewUtils.DebouncedClickListener(v -> {
                if (webView != null) {
                    webView.reload();
                }
            }));
            // Static call: it turns off remote debugging for every WebView in the process, not
            // just this one.
            WebView.setWebContentsDebuggingEnabled(false);

            // хелпер для запрашивания разрешений с вебвьюхи
            PermissionRequester.FragmentPermissionLauncher pc = new PermissionRequester.FragmentPermissionLauncher(WebFragment.this, new PermissionRequester.NoOpDenialCallback() {
                @Override
                public final void onDenied() {
                    // A denial shows a short toast, but only while the host activity is still
                    // alive.
                    BaseActivity activity = WebFragment.this.activity;
                    if (ActivityUtils.isHostFinishedOrDestroyed(activity)) {
                        return;
                    }
                    Toast.makeText (activity, R.string.s6, Toast.LENGTH_SHORT).show ();
                }
            });
            pc.registerLauncher();
            bridgeHelper = pc;
            webView.setDownloadListener(new DownloadHandler(this));

            // обработка url
            UrlRoutingWebViewClient client = new UrlRoutingWebViewClient(controller, new ListenerAdapter(this, 9)) {
                @Override
                public final void onPageFinished(WebView view, String url) {
                    // Once each page finishes, the cookie built from entry.label is set again for
                    // entry.symbol, provided the host is alive and the label is not empty.
                    super.onPageFinished(view, url);
                    WebFragment fragment = WebFragment.this;
                    OrderQuery entry = (OrderQuery) fragment.controller.entry;
                    // после загрузки страницы повторно выставляем куки
                    if (!ActivityUtils.isHostFinishedOrDestroyed(fragment.activity) && fragment.webView != null
                            && !StringUtils.isEmpty(entry.label)) {
                        WebViewUtils.setCookie(entry.symbol, entry.label);
                    }
                }
            };
            // URL prefixes are mapped to ShareType actions, so these schemes are handled by the
            // client rather than loaded as pages.
            client.addRoute("tel:", ShareType.LAUNCH);
            client.addRoute("otpauth://", ShareType.OTPAUTH);
            client.addRoute("mailto:", ShareType.LAUNCH);
            client.addRoute("intent://", ShareType.INTENT);

            // Every hint is appended to a single list stored under (-1, "net::ERR_FAILED"). For
            // hints ["a", "", "b"] the list ends up as [a, b]; with no hints at all, nothing is
            // stored.
            Integer errorCode = -1;
            for (String hint : WebViewUtils.downloadPathHints) {
                TwoKeyCache<Integer, String, List<String>> errors = client.errorPatterns;
                List<String> list = errors.get(errorCode, "net::ERR_FAILED");
                if (list == null) {
                    list = new ObjectList<>(0);
                }
                if (!StringUtils.isEmpty(hint)) {
                    list.add(hint);
                }
                errors.put(errorCode, "net::ERR_FAILED", list);
            }
            webView.setWebViewClient(client);
        } else {
            // отваливаемся если вьюха не создалась
            if (controller != null) {
                // Without a WebView the user is asked through a two-button dialog, and the answer
                // is passed to CallbackAdapter with code 14.
                BaseActivity activity = (BaseActivity) K();
                if (!ActivityUtils.isHostFinishedOrDestroyed(activity)) {
                    String positiveText = ResourceUtils.getString(R.string.dw);
                    String title = ResourceUtils.getString(R.string.dz);
                    String negativeText = ResourceUtils.getString(R.string.dx);
                    String message = ResourceUtils.getString(R.string.a6d);
                    Promise<Boolean> result = controller.requestCheck(title, message, positiveText, negativeText);
                    ((Promise) result).then(new api.market.CallbackAdapter(14, activity, this));
                }
            }
        }
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        // Returns early until the component is ready and a WebView exists, so a failed onPrepare
        // turns every event into a no-op.
        if (!isReady() || webView == null) {
            return;
        }
        OrderQuery entry = (OrderQuery) controller.entry;

        // An empty side keeps the previous title.
        if (!StringUtils.isEmpty(entry.side)) {
            titleView.setText(entry.side);
        }
        ViewUtils.setVisibilityIfChanged(backButton, entry.visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setVisibilityIfChanged(refreshButton, entry.enabled ? View.VISIBLE : View.INVISIBLE);
        // The chrome client is replaced on every event, so a change to the UPLOAD flag takes
        // effect on the next event.
        if (!entry.statusFlags.hasFlag(ShareType.UPLOAD)) {
            // установить клиента отображения прогресса по умолчанию
            webView.setWebChromeClient(new ProgressChromeClient(controller, progressBar));
        } else {
            // установить клиента для аплоада файлов
            FileChooserChromeClient client = new FileChooserChromeClient(controller, progressBar);
            // The file chooser is set up for JPEG images stored under the public Pictures
            // directory.
            client.fileSuffix = ".jpg";
            client.mimeType = "image/*";
            client.requestCode = R.string.a6l;
            client.directory = Environment.DIRECTORY_PICTURES;
            client.activity = activity;
            client.permissionRequest = bridgeHelper;
            webView.setWebChromeClient(client);
        }

        // The version check runs only on CREATE.
        if (event == LifecycleEvent.CREATE) {
            // проверка версии вебвью
            WebView view = webView;
            String url = entry.symbol;
            if (view != null) {
                BaseActivity activity = (BaseActivity) K();
                if (!ActivityUtils.isHostFinishedOrDestroyed(activity)) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    String versionName;
                    resolveVersion: {
                        if (sdkInt >= 26) {
                            PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
                            String packageName = currentWebViewPackage == null ? null : currentWebViewPackage.packageName;
                            if (currentWebViewPackage != null && StringUtils.equalsNullSafe(packageName, "com.google.android.webview")) {
                                versionName = currentWebViewPackage.versionName;
                                break resolveVersion;
                            }
                        }
                        // иначе берем версию из user agent
                        versionName = sdkInt + ".0.0.0";
                        String userAgentString = view.getSettings().getUserAgentString();
                        Matcher matcher = WebViewUtils.chromeVersionPattern.matcher(userAgentString);
                        if (matcher.find()) {
                            versionName = matcher.group(1).trim();
                        }
                    }
                    int minVersion = AppConfig.instance.settings().getMinWebViewVersion();
                    // A negative minimum turns the check off. Otherwise the first dot-separated
                    // segment is compared: "119.0.6045.193" gives 119, which prompts when the
                    // minimum is 120, and a null version always prompts.
                    if (minVersion >= 0 && (versionName == null
                            || Integer.parseInt(ArrayUtils.getOrDefault(versionName.split("\\."), 0, "0")) < minVersion)) {
                        String positiveText = ResourceUtils.getString(R.string.dw);
                        String title = ResourceUtils.getString(R.string.dz);
                        String negativeText = ResourceUtils.getString(R.string.dx);
                        String message = ResourceUtils.getString(R.string.a6k);
                        Promise<Boolean> result = controller.requestCheck(title, message, positiveText, negativeText);
                        ((Promise) result).then(new UpdatePromptHandler(activity, url, versionName, 3));
                    }
                }
            }
        }

        // RESTART and SUSPEND refresh the header and chrome client but do not reload the page.
        if (event == LifecycleEvent.RESTART || event == LifecycleEvent.SUSPEND) {
            return;
        }

        // The cookie is set before loadUrl so that the first request already carries it.
        if (!StringUtils.isEmpty(entry.label)) {
            WebViewUtils.setCookie(entry.symbol, entry.label);
        }
        WebView view = webView;
        if (view != null) {
            // entry.extras are sent as additional HTTP headers with the request.
            view.loadUrl(entry.symbol, entry.extras);
        }
    }

    @Override
    public void onPreDestroy() {
        if (webView != null) {
            // Switching to a blank page first stops the running page before the view is destroyed.
            webView.loadUrl("about:blank");
        }
        if (webView != null) {
            webView.setDownloadListener(null);
        }
        CustomWebView view = webView;
        if (view != null) {
            ViewGroup parent = container;
            // Order matters: loading stops, children are removed and the view is detached from its
            // parent before destroy.
            try {
                view.stopLoading();
                view.removeAllViews();
                if (parent != null) {
                    parent.removeView(view);
                }
                view.destroy();
            } catch (Throwable ex) {
                // Every teardown failure is tracked; only those not recognised as ignorable are
                // also logged.
                WebViewUtils.LOG.track(ErrorCode.FAILURE, "destroy(" + ex.getMessage() + ")");
                if (!WebViewUtils.isIgnorableError(ex)) {
                    Log.e("WebViews", "failed to destroy", ex);
                }
            }
        }
        if (activity != null) {
            try {
                KeyboardUtils.setInputMode(activity, 35);
                // закрываем экранную клавиатуру
                KeyboardUtils.hideKeyboard(activity);
            } catch (Throwable ex) {
                Log.e("keyboard", "failed to reset input mode: 35", ex);
            }
        }

        // The locale is restored from the language of entry.owner2, and applied only while the
        // host activity is alive.
        Locale appLocale = Language.toLocale(((OrderQuery) controller.entry).owner2.getLanguage());
        if (!ActivityUtils.isHostFinishedOrDestroyed(activity)) {
            activity.applyLocale (P(), appLocale);
        }
    }

    public final void openExternalUrl(String url, String fallbackUrl) {
        BaseActivity activity = this.activity;
        if (ActivityUtils.isHostFinishedOrDestroyed(activity)) {
            return;
        }
        Intent it = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(url);
        // Opens url with an ACTION_VIEW intent. When launchIntent reports failure, a non-empty
        // fallbackUrl is passed to launchApp instead, and an empty one does nothing.
        if (!activity.launchIntent(it.setData(data), false)) {
            // если не удается открыть ссылку, открываем запасной вариант
            if (!StringUtils.isEmpty(fallbackUrl)) {
                activity.launchApp(fallbackUrl);
            }
        }
    }
}
