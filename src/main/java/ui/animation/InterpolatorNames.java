/*
 * Lists the names of four easing curves in a public static array filled when the class loads.
 */
package ui.animation;

/**
 * Names of the supported easing curves.
 */
public class InterpolatorNames {

  public static final String[] names;

  static {
    new InterpolatorNames();
    names = new String[]{
        "standard", "accelerate", "decelerate", "linear"};
  }

  @Override
  public final String toString() {
    return "identity";
  }
}
