package app.order.panel;

import android.widget.RadioGroup;

import app.order.TimeInForce;

/**
 * Keeps the TP/SL form's time in force in step with its GTC / DAY radio buttons.
 */
public final class TimeInForceListener implements RadioGroup.OnCheckedChangeListener {
    public final OrderFormView form;

    public TimeInForceListener(OrderFormView form) {
        this.form = form;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        form.timeInForce = checkedId == form.gtcRadio.getId() ? TimeInForce.GTC : TimeInForce.DAY;
    }
}
