/*
 * Routes a view click to one of three behaviours picked by the action code given at construction,
 * and casts the target to the type that code expects. Code 0 toggles a position holder's details
 * binder, code 1 enqueues a ChartToggleAction(false) on a line type bar's chart renderer, and any
 * other code steps a NumberInputView down by its step.
 */
package app.trading.ui;

import android.view.View;

import app.chart.action.ChartToggleAction;
import app.order.ui.NumberInputView;
import app.sort.LineTypeBar;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                var detailsBinder = ((PositionListAdapter.PositionViewHolder)this.target).detailsBinder;
                detailsBinder.toggle();
                break;
            case 1:
                var lineTypeBar = (LineTypeBar)this.target;
                var chart = lineTypeBar.chart.renderer;
                chart.enqueue(new ChartToggleAction(false));
                break;
            default:
                NumberInputView numberInputView = (NumberInputView)this.target;
                var step = numberInputView.step;
                // The value is only stepped while the input's edit text is enabled, so a disabled
                // field ignores the click.
                if (numberInputView.editText.isEnabled()) {
                    var calculator = numberInputView.calculator;
                    if (calculator != null) {
                        numberInputView.value = calculator.subtract(numberInputView.value, step);
                    }

                    // A null value falls back to minValue with no subtraction; if minValue is also
                    // null, nothing is set.
                    if (numberInputView.value == null) {
                        numberInputView.value = numberInputView.minValue;
                        if (numberInputView.value == null) {
                            break;
                        }
                    } else {
                        // Subtracts the step and rescales it; for example, 1.25 minus 0.1 at 1
                        // decimal place with HALF_UP gives 1.2.
                        numberInputView.value = numberInputView.value.subtract(step).setScale(numberInputView.decimalPlaces, numberInputView.roundingMode);
                    }

                    numberInputView.setValue(numberInputView.value);
                }
        }

    }
}
