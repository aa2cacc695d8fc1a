/*
 * A dialog offering an app update described by apkInfo. The confirm button, shown only for
 * postponable updates, closes the dialog and resolves the pending promise with true. The cancel
 * button goes to ActionClickListener type 1, which downloads the APK or opens the store. Hiding
 * resolves any remaining promise with false.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.activity.base.BaseActivity;
import app.concurrent.Promise;
import app.dialog.BaseDialog;
import app.model6.UpdateInfo;

public final class UpdateDialog extends BaseDialog {

    public UpdateInfo apkInfo;
    public Promise<Boolean> pending;

    public TextView titleView;
    public TextView messageView;

    public Button confirmButton;
    public Button cancelButton;


    public UpdateDialog(BaseActivity r, int layout) {
        super(r, layout);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo);
        confirmButton = findViewById(R.id.jm);
        cancelButton = findViewById(R.id.jo);
        messageView = findViewById(R.id.jf);
        titleView = findViewById(R.id.js);

        onBeforeShow();
        // The cancel label is set after onBeforeShow; the download branch later replaces it with
        // its own text.
        cancelButton.setText(R.string.gz);
        cancelButton.setOnClickListener(new ActionClickListener(this, 1));
        confirmButton.setOnClickListener(new DialogClickListener(this, 0));
    }

    @Override
    public final void onBeforeShow() {
        if (confirmButton != null) {
            confirmButton.setText(R.string.gv);
            // apkInfo is dereferenced without a null check, so it must be set before the dialog is
            // created or shown again.
            confirmButton.setVisibility(apkInfo.isPostponable() ? View.VISIBLE : View.GONE);
        }
        // The raw version string fills the message template.
        String message = apkInfo.getParsedVersion().raw;
        if (titleView != null)
            titleView.setText(R.string.h0);
        if (messageView != null)
            messageView.setText(getContext().getString(R.string.gw, message));
    }

    @Override
    public final void onHide() {
        Promise<Boolean> p = pending;
        pending = null;
        if (p != null && !p.isDone())
            p.complete(false);
    }

}
