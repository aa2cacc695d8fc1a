/*
 * A dialog with a title, a message and two buttons. Callers set the volatile text and flag fields,
 * which may happen off the UI thread, and onBeforeShow copies them onto the views. show returns a
 * promise that the negative button's listener completes with true, and that hiding or a newer show
 * completes with false. The dialog's views exist only after onCreate, so onBeforeShow does nothing
 * until then.
 */
package app.dialog2;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.Objects;

import app.activity.base.BaseActivity;
import app.concurrent.Promise;
import app.dialog.BaseDialog;
import app.ui.util.ViewUtils;
import k0.thread.CopyUtils;

public final class MessageDialog extends BaseDialog {

    public Promise<Boolean> pending;

    /**
     * Zero means no colour chosen; onCreate then takes the layout's own message colour.
     */
    public volatile int textColor;

    public TextView messageView;
    public TextView titleView;

    public Button positiveButton;
    public Button negativeButton;

    public volatile String positiveText;
    public volatile String negativeText;

    public volatile boolean showPositive;
    public volatile boolean showNegative;

    public volatile String messageText;
    public volatile String titleText;

    public MessageDialog(BaseActivity r, int layout) {
        super(r, layout);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo);
        messageView = findViewById(R.id.jf);
        positiveButton = findViewById(R.id.jm);
        negativeButton = findViewById(R.id.jo);

        titleView = findViewById(R.id.js);

        if (textColor == 0) {
            textColor = messageView.getCurrentTextColor();
        }

        onBeforeShow();
        // The positive button uses the settings adapter's listener class with type 1, while the
        // negative button uses this package's type 0, which hides the dialog and resolves with
        // true.
        positiveButton.setOnClickListener(new app.settings.adapter.ActionClickListener(this, 1));
        negativeButton.setOnClickListener(new ActionClickListener(this, 0));
    }

    @Override
    public final void onBeforeShow() {
        // Before onCreate the views are not found yet, so the fields are applied when onCreate
        // calls this method.
        if (messageView == null)
            return;
        ViewUtils.setTextColorIfChanged(messageView, textColor);
        // texts are tagged on the views so they are only set when changed
        String title = titleText;
        Object oldTitle = titleView.getTag();
        // A null tag means the view was never filled, so the text is always set once.
        if (oldTitle == null || !CopyUtils.equalsNullSafe(oldTitle, title)) {
            titleView.setTag(title);
            titleView.setText(titleText);
        }
        String positive = positiveText;
        Object oldPositive = positiveButton.getTag();
        if (oldPositive == null || !CopyUtils.equalsNullSafe(oldPositive, positive)) {
            positiveButton.setTag(positive);
            positiveButton.setText(positiveText);
        }
        ViewUtils.setVisibilityIfChanged(positiveButton, showPositive ? View.VISIBLE : View.GONE);
        String negative = negativeText;
        Object oldNegative = negativeButton.getTag();
        if (oldNegative == null || !CopyUtils.equalsNullSafe(oldNegative, negative)) {
            negativeButton.setTag(negative);
            negativeButton.setText(negativeText);
        }
        ViewUtils.setVisibilityIfChanged(negativeButton, showNegative ? View.VISIBLE : View.GONE);
        int gravity = messageView.getGravity();
        Object oldMessage = messageView.getTag();
        String message = messageText;
        // A null message is shown as empty text, which also gives the tag a non-null value to
        // compare against next time.
        if (message == null)
            message = "";
        if (oldMessage == null || !oldMessage.equals(message)) {
            messageView.setTag(message);
            // Text without "<" is treated as plain and centred; anything containing "<" is parsed
            // as HTML.
            if (!message.contains("<")) {
                messageView.setText(message);
                if (gravity != Gravity.CENTER) {
                    messageView.setGravity(Gravity.CENTER);
                }
            } else {
                messageView.setText(Html.fromHtml(message));
                Window window = getWindow();
                Objects.requireNonNull(window);
                int width = window.getDecorView().getWidth();
                // The raw string, markup included, is measured against the window width; a message
                // wider than the window is aligned to the start so wrapped lines read left to
                // right.
                if (messageView.getPaint().measureText(message) > width) {
                    messageView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }
        }
    }

    @Override
    public final void onHide() {
        Promise<Boolean> p = pending;
        pending = null;
        if (p != null && !p.isDone())
            p.complete(false);
    }

    /**
     * Synchronized so two concurrent calls cannot both swap pending. A dialog already showing is
     * hidden first, then reshown with the new message.
     */
    public final synchronized Promise show(BaseActivity r, String message) {
        if (showing)
            postOnUi(r, null);
        messageText = message;
        postShowOnUi(r, null);
        // the replaced promise completes as a hidden dialog's does, so its caller goes on
        onHide();
        return pending = new Promise<>();
    }

}
