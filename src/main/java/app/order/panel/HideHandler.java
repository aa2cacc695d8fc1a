/*
 * Consumer that makes the View passed to accept visible. Both switch branches pass 0, which is
 * Android's View.VISIBLE, so the action code does not change the result, and the layout argument
 * is never stored.
 */
package app.order.panel;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.types.Consumer2;
import app.ui.util.ViewUtils;

public final class HideHandler implements Consumer2 {
  public final int action;

  public HideHandler(ConstraintLayout layout, int position) { action = position; }

  @Override
  public final void accept(Object target) {
    int action = this.action;
    // A target that is not a View fails this cast.
    View param = (View)target;
    switch(action) {
      case 0:
        ViewUtils.setVisibilityIfChanged(param, 0);
        break;
      default:
        ViewUtils.setVisibilityIfChanged(param, 0);
    }

  }
}
