package app.dialog2;

import android.view.View;

import app.ui.util.ViewUtils;

public final class DelayedShow implements Runnable {
    public final LoadingDialog owner;
    public final long token;

    public DelayedShow(LoadingDialog owner, long token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void run() {
        // Show content view if not hiding and this is the latest show call
        LoadingDialog o = owner;
        if (token == o.tokenCounter.get() && o.showing)
            ViewUtils.setVisibilityIfChanged(o.contentView, View.VISIBLE);
    }
}
