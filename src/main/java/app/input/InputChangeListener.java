package app.input;

import java.math.BigDecimal;

import app.adapter.EditableAdapter;
import app.adapter.LabeledValue;
import app.order.ConditionType;
import app.order.ui.NumberInputView;

/**
 * Value listener of one editable row: keeps the row's value and hands the changed row to the
 * adapter's listener.
 */
public final class InputChangeListener implements NumberInputView.ValueListener {
    public final EditableAdapter adapter;
    public final EditableAdapter.EditableHolder holder;
    public final LabeledValue value;

    public InputChangeListener(EditableAdapter adapter, EditableAdapter.EditableHolder holder, LabeledValue value) {
        this.adapter = adapter;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void onValueChanged(ConditionType changeType, BigDecimal newValue) {
        value.value = newValue == null ? 0 : newValue.intValue();
        if (adapter.listener != null) {
            adapter.listener.onResult(value);
        }
    }
}
