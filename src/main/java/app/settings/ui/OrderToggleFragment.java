/*
 * Drives the quotes color-scheme settings page, working on view fields that the OrderToggleScreen
 * subclass assigns. onPrepare sets the texts, enables only the primary button, disables the panel
 * and attaches debounced click handlers. Lifecycle events enable the secondary button only when
 * the component is ready, and then push the stored flashing flag and color mode into the views.
 * applyState selects the matching card, writes the scheme back into the same preferences object,
 * and refreshes the label only when the shown mode changes.
 */
package app.settings.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import app.data.ComponentBase;
import app.ui.dialog.TaskDispatcher;
import app.format2.NumberFormatter;
import app.order.ColorScheme;
import app.order2.TradingPreferences;
import app.state.LifecycleEvent;
import k0.thread.CopyUtils;
import app.trading.ActionHandler;
import app.trading.ClickConsumer;
import app.trading.ClickDispatcher;
import app.ui.util.ViewUtils;

/**
 * Screen with the color-scheme cards and the flashing switch. Both are read from and written to
 * TradingPreferences in the controller's QuotesSettingState.
 */
public class OrderToggleFragment extends ComponentBase {

    public final static int DEFAULT_STATE = 0;

    public TextView            stateLabel;
    public FrameLayout         panelLayout;
    public ConstraintLayout    upCard;
    public ConstraintLayout    downCard;
    public CompoundButton      toggleButton;
    public ConstraintLayout    cardLayout;
    public Button              primaryButton;
    public Button              secondaryButton;
    public TextView            titleText;
    public LinearLayout        contentLayout;
    public View                rootView21;
    public ImageView           iconView;
    public ImageView           stateIcon;

    @Override
    public final void onPrepare() {
        titleText.setText(R.string.we);
        iconView.setVisibility(View.GONE);
        primaryButton.setEnabled(true);
        primaryButton.setText(R.string.uy);
        secondaryButton.setEnabled(false);
        secondaryButton.setText(R.string.wj);
        this.cardLayout.setBackgroundResource(R.drawable.dh);
        this.panelLayout.setBackgroundResource(R.drawable.df);
        // toggleButton is looked up inside the panel rather than bound with the other views, so it
        // stays null if the panel has no such child; onLifecycleEvent guards against that.
        toggleButton = panelLayout.findViewById(R.id.kb);
        ViewUtils.setChildText(panelLayout, R.id.ka, R.string.wf);
        this.panelLayout.setEnabled(false);
        // Every listener is wrapped in a debouncer; only the card layout passes an explicit 100L
        // window, and the others use the helper's default.
        secondaryButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickDispatcher(this, 17)));
        this.cardLayout.setOnClickListener(new ViewUtils.DebouncedClickListener(100L, new ActionHandler(this, 17)));
        this.upCard.setOnClickListener(new ViewUtils.DebouncedClickListener(new TaskDispatcher(this, 17)));
        this.downCard.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickConsumer(this, 16)));
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        // The secondary button mirrors readiness on every event; nothing else is touched while not
        // ready.
        boolean ready = isReady();
        ViewUtils.setEnabledIfChanged(secondaryButton, ready);
        if (ready) {
            // The entry must be a QuotesSettingState, or the cast throws.
            TradingPreferences settings = ((QuotesSettingState) this.controller.entry).settings.summary;
            if (this.toggleButton != null) {
                toggleButton.setChecked(settings.isFlashing());
            }
            // Passing the stored mode through applyState writes it straight back into the
            // preferences, and the label tag check keeps the text from being rebuilt when nothing
            // changed.
            this.applyState(settings.getColorMode());
        }
    }

    /**
     * Only asks the controller's isActive; the boolean it returns is discarded.
     */
    public void reload() {
        this.controller.isActive();
    }

    /**
     * Does nothing until ready. A scheme other than the two named ones leaves both cards
     * unselected but is still stored in the preferences.
     */
    public final void applyState(ColorScheme colorScheme) {
        if (this.isReady()) {
            upCard.setSelected(colorScheme == ColorScheme.REDUP_GREENDOWN);
            downCard.setSelected(colorScheme == ColorScheme.GREENUP_REDDOWN);
            TradingPreferences cc = ((QuotesSettingState) this.controller.entry).settings.summary;
            cc.setColorMode(colorScheme);
            TextView tv = this.stateLabel;
            ColorScheme value = cc.getColorMode();
            // The label's tag caches the last mode shown, so the text is rebuilt only when the
            // mode differs or no tag is set yet. Example: a tag of REDUP_GREENDOWN and a mode of
            // REDUP_GREENDOWN skips setText.
            Object old = tv.getTag();
            if (old == null || !CopyUtils.equalsNullSafe(old, (value))) {
                tv.setTag(value);
                // The string "---" is the fallback text handed to the formatter along with the
                // mode.
                tv.setText(NumberFormatter.enumLabel(cc.getColorMode(), "---"));
            }
        }
    }
}
