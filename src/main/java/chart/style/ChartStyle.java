/*
 * Combines the Named and TimedService contracts into one type, adding no members of its own.
 */
package chart.style;

import app.types.Named;
import app.types.TimedService;

public interface ChartStyle extends Named, TimedService {
}
