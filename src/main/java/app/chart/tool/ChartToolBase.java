/*
 * Gives each tool a fixed type id, set by the subclass constructor and returned by getTypeId.
 */
package app.chart.tool;

import app.chart.handler.ToolHandler;

public abstract class ChartToolBase implements ToolHandler {
    public final int typeId;
    public ChartToolBase(int typeId){
        this.typeId = typeId;
    }
    @Override
    public final int getTypeId() {
        return typeId;
    }
}
