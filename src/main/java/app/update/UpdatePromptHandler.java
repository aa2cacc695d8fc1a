package app.update;

import app.activity.base.BaseActivity;
import app.concurrent.Promise;

/** The "WebView too old" prompt of a web screen (kind 3): a yes opens the WebView's store page. */
public final class UpdatePromptHandler implements Promise.Callback<Boolean> {

    public final BaseActivity activity;
    public final String url;
    public final String versionName;
    public final int kind;

    public UpdatePromptHandler(BaseActivity activity, String url, String versionName, int kind) {
        this.activity = activity;
        this.url = url;
        this.versionName = versionName;
        this.kind = kind;
    }

    @Override
    public void onComplete(Promise<Boolean> promise) {
        if (Boolean.TRUE.equals(promise.getOrNull())) {
            activity.runOnUiThread(() -> activity.launchApp("com.google.android.webview"));
        }
    }
}
