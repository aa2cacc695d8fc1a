package app.model.lines;

import android.graphics.Canvas;

import app.model4.Callback;
import app.painter.DrawHelper;
import app.trade.model.BaseEntity;
import app.trade.model.FlaggedRecord;
import k0.path.ChartPoint;

/**
 * A drawing tool on the price area: built point by point, then selected, dragged and drawn.
 */
public abstract class ChartTool {

    public enum ToolType {F_LINES, H_LINE, B_LINE, V_LINE, P_LINES}

    /** True while the tool still takes points; such a tool is dropped when deselected. */
    public abstract boolean isTemporary();

    /** True while the tool still takes points. */
    public abstract boolean takesPoints();

    public abstract void reset();

    public abstract boolean addPoint(Callback callback, FlaggedRecord record);

    public abstract boolean startDrag(Callback callback, FlaggedRecord record);

    public abstract void onRelease(Callback callback, FlaggedRecord record);

    public abstract boolean onSelect(Callback callback, FlaggedRecord record);

    public abstract boolean hitTest(Callback callback, FlaggedRecord record);

    public abstract double distanceTo(float x, float y);

    public abstract boolean draw(Callback callback, DrawHelper helper, Canvas canvas);

    public abstract ChartPoint currentPoint();

    public abstract float[] getCoords(BaseEntity entity);

    public abstract boolean updateMirrorPoints(Callback callback, DrawHelper helper, Canvas canvas);

    /** Works out the screen positions before drawing; false drops the tool. */
    public boolean evaluate(Callback callback, DrawHelper helper, Canvas canvas) {
        return updateMirrorPoints(callback, helper, canvas);
    }
}
