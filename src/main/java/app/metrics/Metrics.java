/*
 * Declares start and end measurements returning doubles, each taking a boolean flag, and an int
 * count.
 */
package app.metrics;

public interface Metrics {
    double measureStart(boolean flag);

    int getCount();

    double measureEnd(boolean flag);
}
