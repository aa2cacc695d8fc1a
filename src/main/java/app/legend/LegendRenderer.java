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
 * Routes each chart touch to the touch tools in ascending type id until one takes it.
 */
public final class LegendRenderer {

    public final ArrayList<ToolHandler> tools = new ArrayList<>();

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
        for (ToolHandler tool : tools) {
            if (tool.handle(callback, record)) {
                return true;
            }
        }
        return false;
    }
}
