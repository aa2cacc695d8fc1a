/*
 * Dispatches clicks on an integer type fixed at construction, casting target to the class that
 * branch needs. Type 0 closes an UpdateDialog and resolves its pending promise with true. Type 1
 * asks the LineTypeBar's owner controller for a confirmation and hands the answer to a
 * ListenerAdapter. Type 2 steps a NumberInputView up by its step. Any other type shows the
 * settings form's confirmError.
 */
package app.dialog2;

import android.view.View;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;

import app.concurrent.Promise;
import app.settings.ui.SettingsFormFragment;
import app.model.ListenerAdapter;
import app.order.ui.NumberInputView;
import app.res.ResourceUtils;
import app.sort.LineTypeBar;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (type) {
            case 0: {
                UpdateDialog instance = (UpdateDialog) target;
                // Clearing pending before hiding stops UpdateDialog.onHide from completing the
                // same promise with false.
                Promise<Boolean> p = instance.pending;
                instance.pending = null;
                instance.postOnUi(instance.context, null);
                if (p != null && !p.isDone())
                    p.complete(true);
                break;
            }
            case 1: {
                LineTypeBar instance = (LineTypeBar) target;
                // Without a chart or owner there is nothing to confirm against, so the click is
                // ignored.
                if (instance.chart == null || instance.owner == null) {
                    return;
                }
                String title = ResourceUtils.getString(R.string.e1);
                String continueRun = ResourceUtils.getString(R.string.dv);
                String cancel = ResourceUtils.getString(R.string.sm);
                String stopLabel = ResourceUtils.getString(R.string.sl);
                Promise<Boolean> result = instance.owner.controller.requestCheck(title, cancel, continueRun, stopLabel);
                // The raw cast lets the generic Promise accept this listener; the adapter receives
                // the user's answer for the bar under code 16.
                ListenerAdapter listener = new ListenerAdapter(instance, 16);
                ((Promise) result).addListener(listener);
                break;
            }
            case 2: {
                NumberInputView instance = (NumberInputView) target;
                BigDecimal step = instance.step;
                if (instance.editText.isEnabled()) {
                    // The calculator, when set, is applied first, and the plain add below still
                    // runs on its result.
                    if (instance.calculator != null) {
                        instance.value = instance.calculator.add(instance.value, step);
                    }

                    // An empty value starts at minValue without adding the step; if minValue is
                    // also null, nothing is shown or changed.
                    if (instance.value == null) {
                        instance.value = instance.minValue;
                        if (instance.value != null)
                            instance.setValue(instance.value);
                        return;
                    }
                    instance.value = instance.value.add(step);
                    // The sum is rounded to the view's decimal places, e.g. value 1.25, step 0.1,
                    // 1 place, HALF_UP gives 1.35 and then 1.4.
                    instance.value = instance.value.setScale(instance.decimalPlaces, instance.roundingMode);
                    instance.setValue(instance.value);
                }
                break;
            }
            default: {
                ((SettingsFormFragment) target).confirmError.show();
            }
        }
    }
}
