/*
 * Dialog logic behind ConfirmFragment. onPrepare sets the message and button texts, hides the icon
 * and starts with cancel disabled. Each lifecycle event enables cancel only while the component is
 * ready. When it is ready, the confirm flags of the SettingsState batch are copied onto the eight
 * toggles of optionsView. submit asks the host controller whether it is active.
 */
package app.settings.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.data.ComponentBase;
import app.order.SettingsFlags;
import app.order2.OrderSettings;
import app.state.LifecycleEvent;
import app.trading.ClickDispatcher;
import app.ui.controls.ButtonGroupView;
import app.ui.util.ViewUtils;

/**
 * Settings dialog with confirm and cancel buttons and a group of toggles.
 *
 * Associated XML: {@code R.layout.cq}.
 */
public class SettingsDialogFragment extends ComponentBase {

    public static final int DEFAULT_FLAG = 0;

    // --- Confirm button ---

    public Button confirmButton;

    // --- Cancel button ---

    public Button cancelButton;

    // --- Dialog content views ---

    public TextView messageView;

    public ImageView iconView;

    public ButtonGroupView optionsView;


    /**
     * Cancel starts disabled. onLifecycleEvent enables it once the dialog is ready.
     */
    @Override
    public final void onPrepare() {
        this.messageView.setText(R.string.uz);
        this.iconView.setVisibility(View.GONE);
        this.confirmButton.setEnabled(true);
        this.confirmButton.setText(R.string.uy);
        this.cancelButton.setEnabled(false);
        this.cancelButton.setText(R.string.wj);
        // Cancel clicks pass through a DebouncedClickListener before reaching ClickDispatcher.
        this.cancelButton.setOnClickListener(new ViewUtils.DebouncedClickListener(
                new ClickDispatcher(this, 14)));
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... argv) {

        boolean isReady = isReady();
        // Cancel follows readiness on every event, so it is disabled again if the component stops
        // being ready.
        ViewUtils.setEnabledIfChanged(this.cancelButton, isReady);

        if (isReady) {
            // The host's entry must be a SettingsState, or the cast throws.
            final OrderSettings entry = ((SettingsState) controller.entry).state2.batch;
            ButtonGroupView toggles = this.optionsView;

            if (toggles != null) {
                SettingsFlags flags = entry.getConfirm();
                // Assigned even when null, so a batch without confirm flags clears the group's
                // previous flags before the early return; the toggles then keep their last checked
                // states.
                toggles.controller = flags;

                if (flags == null) {
                    return;
                }
                // Bit n sets one toggle, but not in field order: bit 4 sets fifthToggle, bit 5
                // sixthToggle and bit 6 fourthToggle. For example, flags with bits 1 and 6 set
                // check firstToggle and fourthToggle and clear the rest.
                toggles.firstToggle.setChecked(flags.hasBit(1));
                toggles.secondToggle.setChecked(flags.hasBit(2));
                toggles.thirdToggle.setChecked(flags.hasBit(3));
                toggles.fifthToggle.setChecked(flags.hasBit(4));
                toggles.sixthToggle.setChecked(flags.hasBit(5));
                toggles.fourthToggle.setChecked(flags.hasBit(6));
                toggles.seventhToggle.setChecked(flags.hasBit(7));
                toggles.eighthToggle.setChecked(flags.hasBit(8));

            }
        }
    }

    /**
     * ConfirmFragment overrides this to run on the main thread, and SettingsDialogListener calls
     * it on every result.
     */
    public void submit() {
        controller.isActive();
    }
}
