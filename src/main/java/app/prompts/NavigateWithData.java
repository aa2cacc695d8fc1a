package app.prompts;

import com.aysonsoftware.trader.ats.R;

import app.concurrent.Promise;
import app.data.ComponentBase;

/** After an update prompt is confirmed, opens the app's page in the store (kind 7). */
public final class NavigateWithData implements Promise.Callback {

    public final ComponentBase fragment;
    public final int kind;

    public NavigateWithData(ComponentBase fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onComplete(Promise promise) {
        if (fragment.activity != null && promise.isSuccess()) {
            fragment.activity.openUrl(fragment.activity.getString(R.string.s8, fragment.activity.getPackageName()));
        }
    }
}
