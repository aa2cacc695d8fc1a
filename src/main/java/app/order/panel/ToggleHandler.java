/*
 * Connects a dialog result and input changes to OrderView. A true result submits the order and
 * false asks the host to refresh it. Any value change reruns updateOrderLevels with REFRESH and no
 * arguments.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.presenter.DialogPresenter;
import app.order.ConditionType;
import app.state.LifecycleEvent;
import app.order.ui.NumberInputView;

public final class ToggleHandler implements NumberInputView.ValueListener, DialogPresenter {
  public final OrderView screen;

  public ToggleHandler(OrderView view) { screen=view;}

  @Override
  public void onResult(Object result) {
    OrderView view = this.screen;
    // The result is unboxed in the test below, so a null result throws NullPointerException.
    Boolean accepted = (Boolean)result;
    if(accepted) {
      view.submitOrder();
    } else {
      view.host.refreshOrder();
    }
  }

  @Override
  public void onValueChanged(ConditionType mode, BigDecimal value) {
    OrderView view = this.screen;
    LifecycleEvent event = LifecycleEvent.REFRESH;
    Object[] args = new Object[0];
    view.updateOrderLevels(event, args);
  }
}
