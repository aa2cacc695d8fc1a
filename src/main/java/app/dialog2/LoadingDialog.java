/*
 * A loading dialog whose content view is hidden on each hide and shown only by a delayed check.
 * tokenCounter holds the id of the newest show request; a DelayedShow carrying an older token, or
 * running after the dialog stopped showing, does nothing. As a result, only the latest request can
 * reveal the content. The main-looper handler is available for posting such delayed work.
 */
package app.dialog2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.aysonsoftware.trader.ats.R;

import java.util.concurrent.atomic.AtomicLong;

import app.activity.base.BaseActivity;
import app.dialog.BaseDialog;
import app.backpress.ActionRunnable;
import app.ui.util.ViewUtils;

public final class LoadingDialog extends BaseDialog {

    public final AtomicLong tokenCounter = new AtomicLong(1L);

    public View contentView;

    public final Handler handler;

    public LoadingDialog(BaseActivity r) {
        super(r, R.style.gi);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co);
        contentView = findViewById(R.id.s2);
    }

    @Override
    public final void onHide() {
        // onHide may run before onCreate has found the view, so a null view is skipped.
        if (contentView != null)
            ViewUtils.setVisibilityIfChanged(contentView, View.INVISIBLE);
    }

    public final void show(final BaseActivity r) {
        postShowOnUi(r, new ActionRunnable(this, 6));
    }
}
