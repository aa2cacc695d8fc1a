package app.chart.handler;

import app.model4.Callback;
import app.trade.model.FlaggedRecord;

/**
 * A touch tool of the chart; handle returns true when it took the touch.
 */
public interface ToolHandler {

    int getTypeId();

    boolean handle(Callback callback, FlaggedRecord record);
}
