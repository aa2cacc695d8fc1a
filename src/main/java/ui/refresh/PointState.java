/*
 * Mutable holder: a PointF, initially null, and an enabled flag initially true.
 */
package ui.refresh;

import android.graphics.PointF;

public class PointState {

  public PointF point;
  public boolean enabled = true;

}
