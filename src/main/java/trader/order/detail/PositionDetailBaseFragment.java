/*
 * Shows a confirmation dialog driven by a PositionOptions object. bind stores the options and
 * presenter and shows the dialog, and onShow fills the title, body and buttons each time it
 * appears. PositionDetailFragment looks up the view fields from its inflated layout.
 */
package trader.order.detail;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.dialog.ManagedDialogFragment;
import app.presenter.DialogPresenter;
import app.trading.ClickDispatcher;
import app.ui.util.ViewUtils;

public class PositionDetailBaseFragment extends ManagedDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    public TextView titleText;
    public TextView bodyText;
    public Button firstButton;
    public Button secondButton;
    public CompoundButton toggle;

    public PositionOptions options;

    /**
     * This is ignored while the dialog is visible, so a second bind during display keeps the first
     * options and presenter.
     */
    public void bind(PositionOptions options, DialogPresenter presenter) {
        if (!visible) {
            this.options = options;
            this.presenter = presenter;
            show("a");
        }
    }

    @Override
    public final Object getCustomView() {
        return options;
    }

    @Override
    public final void onShow() {
        ViewUtils.setTextResource(bodyText, options.count);
        // This lets a long body text scroll inside its own TextView.
        bodyText.setMovementMethod(new ScrollingMovementMethod());
        titleText.setText(R.string.yn);
        firstButton.setText(R.string.yk);
        secondButton.setText(R.string.yl);

        // Turning off state saving stops Android from restoring an old checked state, so the
        // toggle starts unchecked on every show.
        toggle.setSaveEnabled(false);
        toggle.setChecked(false);

        // The second button confirms: ClickDispatcher 1 hides the dialog and hands the options,
        // with the toggle read into them, to the presenter.
        secondButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickDispatcher(this, 1)));
    }
}
