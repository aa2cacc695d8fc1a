/*
 * Listener for OrderPanelView3's selector and number input. Picking an item stores the item's
 * value as the panel's time in force. A changed value records the condition type, then recomputes
 * visibility, picker enablement and labels in that order.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.dialog.ActionItem;
import app.order.ConditionType;
import app.order.TimeInForce;
import app.order.ui.NumberInputView;
import app.selector.SelectorView;
import app.state.LifecycleEvent;
import app.ui.util.ViewUtils;

public final class OrderEventListener
  implements NumberInputView.ValueListener, SelectorView.OnItemSelectedListener {

  public final OrderPanelView3 target;

  public OrderEventListener(OrderPanelView3 target) {
    this.target = target;
  }

  @Override
  public void  onItemSelected(SelectorView view, ActionItem item) {
    OrderPanelView3 panel = target;
    // An item whose value is not a TimeInForce fails this cast.
    panel.timeInForce = (TimeInForce) item.value;
  }

  @Override
  public void onValueChanged(ConditionType mode, BigDecimal index) {
    OrderPanelView3 panel = target;
    // A null mode keeps the previously stored instrumentType, and the visibility and label refresh
    // still run.
    if (mode != null) {
      panel.instrumentType = mode;
    }
    panel.updateVisibility();

    // The time-in-force picker is only editable for a new order
    boolean newOrder = panel.viewState.order == null;
    ViewUtils.setEnabledIfChanged(panel.timeInForcePicker, newOrder);
    panel.updateLabels(LifecycleEvent.REFRESH);
  }
}
