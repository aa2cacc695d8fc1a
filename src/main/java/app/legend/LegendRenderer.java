package app.legend;

import java.util.ArrayList;
import java.util.Comparator;

import app.chart.handler.ToolHandler;
import app.chart.tool.AreaResizeTool;
import app.chart.tool.CursorXTool;
import app.chart.tool.CursorYTool;
import app.chart.tool.PriceDragTool;
import app.chart.tool.TradePickTool;
import app.chart.tool.TradeSelectTool;
import app.model4.Callback;
import app.trade.model.FlaggedRecord;

/**
 * Routes each chart touch to the touch tools in ascending type id: a press goes to each tool until
 * one takes it, and that tool alone gets the gesture's moves; the end of a gesture goes to every
 * tool until one takes it, so each drops its grab.
 */
public final class LegendRenderer {

    public final ArrayList<ToolHandler> tools = new ArrayList<>();
    /** The tool that took the press of the gesture going on, or null. */
    public ToolHandler active;

    public LegendRenderer() {
        tools.add(new CursorXTool());
        tools.add(new CursorYTool());
        tools.add(new TradeSelectTool());
        tools.add(new TradePickTool());
        tools.add(new AreaResizeTool());
        tools.add(new PriceDragTool());
        tools.sort(Comparator.comparingInt(ToolHandler::getTypeId));
    }

    public boolean render(Callback callback, FlaggedRecord record) {
        int action = record.flags & 0xFF;
        boolean press = action == 0;
        if (!press && action != 1 && action != 3 && action != 6) {
            return active != null && active.handle(callback, record);
        }
        active = null;
        for (ToolHandler tool : tools) {
            if (tool.handle(callback, record)) {
                active = press ? tool : null;
                return true;
            }
        }
        return false;
    }
}
