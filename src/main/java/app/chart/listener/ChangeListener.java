/*
 * Callback contract: implementers are told, with no arguments, that something changed.
 */
package app.chart.listener;

public interface ChangeListener {
  void notifyChanged();
}
