/*
 * Password form fragment: onPrepare wires the form's fixed parts once, and onLifecycleEvent
 * re-renders from the controller's PasswordState on each event. The state's SkipMode decides which
 * hint, checkbox and link are shown and what the skip button says, and its credentials supply the
 * name in the status text. A VALIDATE event carrying a ValidationResponse either opens a dialog
 * with the overall result or shows per-field error tooltips, and typing into a field hides its
 * error icon again. The remember checkbox state goes to updateHintColors, which recolors the three
 * password fields and turns their editing on or off.
 */
package app.settings.ui;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

import app.customer.login.LoginView;
import app.data.ComponentBase;
import app.dialog2.DialogClickListener;
import app.format2.NumberFormatter;
import app.order.SkipMode;
import app.order.ValidationError;
import app.order.api.Screen;
import app.order.panel.CheckedChangeListener;
import app.order2.Credentials;
import app.pricing.chart.QuotationView;
import app.popup.Tooltip2;
import app.res.ResourceUtils;
import app.response.ValidationResponse;
import app.settings.adapter.ActionClickListener;
import app.state.LifecycleEvent;
import k0.thread.ArrayUtils;
import k0.thread.MapUtils;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.trading.ClickConsumer;
import app.trading.ClickDispatcher;
import app.ui.util.TextWatcherAdapter;
import app.ui.util.ViewUtils;

public class SettingsFormFragment extends ComponentBase {
    public TextView titleText;
    public EditText oldPasswordField, newPasswordField, passwordConfirmField;
    public TextView hintLabel, forgotPasswordLink;
    public TextView statusText;
    public Button skipButton, submitButton;
    public ImageView logoImage;
    public CompoundButton rememberCheckBox;
    public ImageView oldPasswordErrorIcon, newPasswordErrorIcon, confirmErrorIcon;
    /**
     * Tooltips anchored to the error icons; they are created in onPrepare, so the validation
     * branch of onLifecycleEvent needs onPrepare to have run first.
     */
    public Tooltip2 oldPasswordError, passwordError, confirmError;
    public static final int STATE_NONE = 0;


    @Override
    public final void onPrepare() {
        // 8 is View.GONE, so the logo takes no space.
        logoImage.setVisibility(8);
        ViewUtils.setTextIfChanged(skipButton, R.string.vv, R.string.vv);
        ViewUtils.setTextResource(titleText, R.string.vu);
        ViewUtils.setTextResource(submitButton, R.string.w8);
        oldPasswordError = new Tooltip2(oldPasswordErrorIcon);
        ViewUtils.setClickListener(new ActionClickListener(this, 5), oldPasswordErrorIcon);
        passwordError = new Tooltip2(newPasswordErrorIcon);
        ViewUtils.setClickListener(new ToggleClickListener(this, 0), newPasswordErrorIcon);
        confirmError = new Tooltip2(confirmErrorIcon);
        ViewUtils.setClickListener(new DialogClickListener(this, 3), confirmErrorIcon);
        ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(1L, new ClickConsumer(this, 15)), skipButton);
        ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new ClickDispatcher(this,16)), submitButton);
        forgotPasswordLink.setOnClickListener(new ToggleClickListener(this, 1));
        rememberCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
        // Any edit hides the field's error icon as INVISIBLE, which keeps its space so the layout
        // does not shift; the validation branch below shows it again.
        oldPasswordField.addTextChangedListener(new TextWatcherAdapter() {
            public final void afterTextChanged(Editable s) {
                ViewUtils.setVisibilityIfChanged(oldPasswordErrorIcon, View.INVISIBLE);
            }
        });
        newPasswordField.addTextChangedListener(new TextWatcherAdapter() {
            public final void afterTextChanged(Editable s) {
                ViewUtils.setVisibilityIfChanged(newPasswordErrorIcon, View.INVISIBLE);
            }
        });
        passwordConfirmField.addTextChangedListener(new TextWatcherAdapter() {
            public final void afterTextChanged(Editable s) {
                ViewUtils.setVisibilityIfChanged(confirmErrorIcon, View.INVISIBLE);
            }
        });
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        // Nothing is rendered while isReady is false.
        if (!isReady()) {
            return;
        }
        PasswordState model = (PasswordState) controller.entry;
        Credentials session = model.confirmState;
        SkipMode skipMode = model.passwordValue;
        int skipLabelRes, submitTextRes;
        // Only SKIPPABLE and FORCED enter this branch; a null or any other mode takes the reset
        // path below.
        if (skipMode == SkipMode.SKIPPABLE || skipMode == SkipMode.FORCED) {
            updateHintColors(rememberCheckBox.isChecked());
            // Inside this branch the R.string.dy fallback is never reached: FORCED gives
            // R.string.w_, SKIPPABLE R.string.wa. submitTextRes is R.string.vv for SKIPPABLE and
            // R.string.vz for FORCED, and it ends up as the skip button's label.
            skipLabelRes = model.passwordValue == SkipMode.FORCED ? R.string.w_ : (model.passwordValue == SkipMode.SKIPPABLE ? R.string.wa : R.string.dy);
            submitTextRes = model.passwordValue == SkipMode.SKIPPABLE ? R.string.vv : R.string.vz;
            ViewUtils.setTextIfChanged(hintLabel, skipLabelRes, skipLabelRes);
            // In FORCED the checkbox and link are not touched here, so they keep whatever
            // visibility they had before.
            if (model.passwordValue == SkipMode.SKIPPABLE) {
                ViewUtils.setVisibilityAll(View.VISIBLE, rememberCheckBox, forgotPasswordLink);
            }
            if (model.passwordValue == SkipMode.FORCED || model.passwordValue == SkipMode.SKIPPABLE) {
                ViewUtils.setVisibilityAll(View.VISIBLE, hintLabel);
            }
        } else {
            // Reset path: the skip button is enabled, the remember box is unchecked, and the hint,
            // box and link are removed from the layout.
            ViewUtils.setEnabledIfChanged(skipButton, true);
            rememberCheckBox.setChecked(false);
            ViewUtils.setVisibilityAll(View.GONE, hintLabel, rememberCheckBox, forgotPasswordLink);
            submitTextRes = R.string.vv;
        }
        ViewUtils.setTextIfChanged(skipButton, submitTextRes, submitTextRes);
        // The name is cached in the tag so setText runs only on a change; e.g. tag "A" with name
        // "A" skips, name "B" rewrites both, and a null name is rewritten every time because the
        // tag stays null.
        String displayName = session.getName();
        Object tag = statusText.getTag();
        if (tag == null || !CopyUtils.equalsNullSafe(tag, displayName)) {
            statusText.setTag(displayName);
            statusText.setText(session.getName());
        }
        // Handled only for a VALIDATE event with arguments; the first one must be a
        // ValidationResponse, or the cast fails.
        if (event == LifecycleEvent.VALIDATE && !ArrayUtils.isNullOrEmpty(args)) {
            ValidationResponse response = (ValidationResponse) args[0];
            // No field validations means an overall result, shown in a dialog titled R.string.dz
            // with the result's enum label, or "---".
            if (MapUtils.isEmptyMap(response.getValidations())) {
                String title = ResourceUtils.getString(R.string.dz);
                String message = NumberFormatter.enumLabel(response.getResult(), "---");
                controller.queryOptions(title, message);
            } else {
                final Map<String, String> errors = response.getValidations();
                // remove takes the two known keys out of the response's own map; any other keys
                // stay there and are not displayed, and the confirm field gets no server error
                // here.
                String oldPasswordMsg = errors.remove("old_password");
                String newPasswordMsg = errors.remove("password");

                if (oldPasswordMsg != null) {
                    ViewUtils.setVisibilityIfChanged(oldPasswordErrorIcon, View.VISIBLE);
                    int flags = 0;
                    // The server message is lowercased and formatted as an INVALID password
                    // validation label.
                    oldPasswordError.show(NumberFormatter.enumValidationLabel(ValidationError.INVALID, "password", oldPasswordMsg.toLowerCase()));
                }
                if (newPasswordMsg != null) {
                    ViewUtils.setVisibilityIfChanged(newPasswordErrorIcon, View.VISIBLE);
                    int flags = 0;
                    passwordError.show(NumberFormatter.enumValidationLabel(ValidationError.INVALID, "password", newPasswordMsg.toLowerCase()));
                }
            }
        }
    }

    /**
     * isActive true uses R.color.f_, disables the three fields and labels submit R.string.w8;
     * false uses R.color.f6, enables them and labels it R.string.w9.
     */
    public final void updateHintColors(boolean isActive) {
        int inactiveColor = ResourceUtils.getColor(R.color.f6);
        int activeColor = ResourceUtils.getColor(R.color.f_);
        int color = isActive ? activeColor : inactiveColor;
        ViewUtils.setTextColorIfChanged(oldPasswordField, isActive ? activeColor : inactiveColor);
        ViewUtils.setTextColorIfChanged(newPasswordField, isActive ? activeColor : inactiveColor);
        ViewUtils.setTextColorIfChanged(passwordConfirmField, isActive ? activeColor : inactiveColor);

        // Hint colors are set only when they differ, which avoids redundant view updates.
        if (oldPasswordField.getCurrentHintTextColor() != color) {
            oldPasswordField.setHintTextColor(color);
        }
        if (newPasswordField.getCurrentHintTextColor() != color) {
            newPasswordField.setHintTextColor(color);
        }
        if (passwordConfirmField.getCurrentHintTextColor() != color) {
            passwordConfirmField.setHintTextColor(color);
        }
        int buttonText = isActive ? R.string.w8 : R.string.w9;
        ViewUtils.setAllEnabled(!isActive, oldPasswordField, newPasswordField, passwordConfirmField);
        ViewUtils.setTextIfChanged(submitButton, buttonText, buttonText);
    }

    /**
     * Navigates by SkipMode: null goes to the settings menu, FORCED to LoginView, SKIPPABLE to
     * QuotationView. Any other mode stays put. Always returns true.
     */
    public final boolean refreshPasswordState() {
        PasswordState form = (PasswordState) controller.entry;
        SkipMode mode = form.passwordValue;
        Screen.Named screen = mode == null ? SettingPresenter.VIEW_ID : (mode == SkipMode.FORCED ? LoginView.VIEW_ID : (mode == SkipMode.SKIPPABLE ? QuotationView.VIEW_ID : null));
        if (screen != null) {
            showOnUiThread(screen, null);
        }
        return true;
    }

}
