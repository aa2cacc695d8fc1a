/*
 * View helpers: a shared zero-margin layout params that matches the parent in both dimensions, and
 * a recursive check for whether any view group in a tree is running a layout transition.
 */
package view.util;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class MarginUtils {
  public static final ViewGroup.MarginLayoutParams defaultMargins = new ViewGroup.MarginLayoutParams(-1, -1);

  //~--- static initializers --------------------------------------------------

  static {
    defaultMargins.setMargins(0, 0, 0, 0);
  }

  //~--- methods --------------------------------------------------------------

  public static boolean isLayoutChanging(View v) {
    boolean changing = false;

    // A view that is not a group gives false. A group whose own transition is changing gives true;
    // otherwise its children are searched depth-first, stopping at the first one that is changing.
    if (v instanceof ViewGroup) {
      ViewGroup g      = (ViewGroup) v;
      LayoutTransition transition = g.getLayoutTransition();

      if ((transition != null) && transition.isChangingLayout()) {
        changing = true;
      } else {
        int count = g.getChildCount();

        for (int i = 0; i < count; ++i) {
          v = g.getChildAt(i);

          if (changing = isLayoutChanging(v)) {
            break;
          }
        }
      }
    }

    return changing;
  }
}
