/*
 * Shared view logic for the notification settings screen: six panels that each carry a toggle,
 * plus a header text, an icon and two buttons. onPrepare sets the fixed texts and button states,
 * then finds and labels each panel's toggle. onLifecycleEvent enables the secondary button
 * according to isReady and, when ready, copies the sound flags of the controller's entry onto the
 * toggles. Clicks on the secondary button go through a debounced TaskDispatcher.
 */
package app.settings.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.data.ComponentBase;
import app.order2.OrderFlags;
import app.state.LifecycleEvent;
import app.ui.dialog.TaskDispatcher;
import app.ui.util.ViewUtils;

public class NotificationSettingsView extends ComponentBase {
    public static final int DEFAULT_INDEX = 0;

    public CompoundButton firstToggle;
    public CompoundButton secondToggle;
    public CompoundButton thirdToggle;
    public CompoundButton fourthToggle;
    public CompoundButton fifthToggle;
    public CompoundButton sixthToggle;

    public FrameLayout sixthPanel;
    public FrameLayout firstPanel;
    public FrameLayout secondPanel;
    public FrameLayout thirdPanel;
    public FrameLayout fourthPanel;
    public FrameLayout fifthPanel;

    public TextView statusText;
    public ImageView statusIcon;
    public Button primaryButton;
    public Button secondaryButton;

    @Override
    public final void onPrepare() {
        statusText.setText(R.string.wo);
        statusIcon.setVisibility(View.GONE);
        primaryButton.setEnabled(true);
        primaryButton.setText(R.string.uy);
        secondaryButton.setEnabled(false);
        secondaryButton.setText(R.string.wj);

        // Each panel is searched for the same child id, so each panel must contain its own toggle;
        // a missing one leaves its field null.
        firstToggle = firstPanel.findViewById(R.id.kb);
        secondToggle = secondPanel.findViewById(R.id.kb);
        thirdToggle = thirdPanel.findViewById(R.id.kb);
        fourthToggle = fourthPanel.findViewById(R.id.kb);
        fifthToggle = fifthPanel.findViewById(R.id.kb);
        sixthToggle = sixthPanel.findViewById(R.id.kb);

        ViewUtils.setChildText(firstPanel, R.id.ka, R.string.wt);
        ViewUtils.setChildText(secondPanel, R.id.ka, R.string.ws);
        ViewUtils.setChildText(thirdPanel, R.id.ka, R.string.wr);
        ViewUtils.setChildText(fourthPanel, R.id.ka, R.string.wq);
        ViewUtils.setChildText(fifthPanel, R.id.ka, R.string.wp);
        ViewUtils.setChildText(sixthPanel, R.id.ka, R.string.wu);

        secondaryButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new TaskDispatcher(this, 18)));
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        boolean retryEnabled = isReady();
        // The button state is set before the ready check, so it follows isReady in both cases.
        ViewUtils.setEnabledIfChanged(secondaryButton, retryEnabled);

        if(retryEnabled == true) {

            // controller.entry must be a SoundSettingsState here, or the cast throws.
            OrderFlags flags = ((SoundSettingsState) controller.entry).group.batch.getSound();
            // Toggles map to flag bits out of order: the first to bit 1, then 16, 128, 4, 8, and
            // finally 2 for the sixth.
            firstToggle.setChecked(flags.isBit1());
            secondToggle.setChecked(flags.isBit16());
            thirdToggle.setChecked(flags.isBit128());
            fourthToggle.setChecked(flags.isBit4());
            fifthToggle.setChecked(flags.isBit8());
            sixthToggle.setChecked(flags.isBit2());
        }
    }


    /**
     * Retry calls controller.isActive only for its effect and discards the boolean it returns.
     */
    public void onRetry() {
        controller.isActive();
    }
}
