/*
 * Holds several sort orders for order records, positions, action items, tool handlers, painters,
 * labeled values and rows, picked by sortType. Each compare casts both arguments to the type of
 * that mode. Most position-based modes order by level and then id.
 */
package app.trading;

import app.dialog.ActionItem;
import app.adapter.Row;
import app.adapter.LabeledValue;
import app.order.Direction;
import app.order.OpenClose;
import app.paint.Painter;
import app.order2.Position;
import app.chart.handler.ToolHandler;
import app.trading.ui.OrderRecord;
import k0.thread.Comparisons;
import java.util.Comparator;

public final class PositionComparator implements Comparator<Object> {
    public final int sortType;

    public PositionComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortType) {
            // Order records are ordered by position level, then position id, then direction code.
            // Only when direction is also equal does the open/close code decide, in reverse order.
            case 0: {
                OrderRecord first = (OrderRecord) obj;
                OrderRecord second = (OrderRecord) obj2;
                OpenClose firstOpenClose = first.detail.getExecuteType();
                OpenClose secondOpenClose = second.detail.getExecuteType();
                Direction firstDirection = first.detail.getSide();
                Direction secondDirection = second.detail.getSide();
                // Byte.compareTo returns the difference of the codes, so directions 1 and 2 give
                // -1. That value is kept only when level and id both tie.
                int result = Byte.valueOf(firstDirection.code).compareTo(Byte.valueOf(secondDirection.code));
                int ordinalResult = Comparisons.compareInts(first.position.getId(), second.position.getId());
                int levelResult = Comparisons.compareInts(first.position.level, second.position.level);
                if (levelResult != 0) {
                    result = levelResult;
                } else if (ordinalResult != 0) {
                    result = ordinalResult;
                } else if (result == 0) {
                    // With equal directions, open/close codes 0 and 1 give -(0 - 1) = 1, so the
                    // higher code sorts first.
                    result = -Byte.valueOf(firstOpenClose.code).compareTo(Byte.valueOf(secondOpenClose.code));
                }
                return result;
            }
            case 1: {
                Position first = (Position) obj;
                Position second = (Position) obj2;
                int result = Comparisons.compareInts(first.level, second.level);
                // Positions are ordered by level, with id breaking ties, the same rule the default
                // mode applies to a Row's position.
                return result == 0 ? Comparisons.compareInts(first.getId(), second.getId()) : result;
            }
            case 2: {
                ActionItem first = (ActionItem) obj;
                ActionItem second = (ActionItem) obj2;
                return Comparisons.compareLongs(first.kind, second.kind, true);
            }
            case 3: {
                ToolHandler first = (ToolHandler) obj;
                ToolHandler second = (ToolHandler) obj2;
                return Comparisons.compareInts(first.getTypeId(), second.getTypeId());
            }
            case 4: {
                Painter first = (Painter) obj;
                Painter second = (Painter) obj2;
                return Comparisons.compareInts(first.getType(), second.getType());
            }
            case 5: {
                LabeledValue first = (LabeledValue) obj;
                LabeledValue second = (LabeledValue) obj2;
                // Labeled values are ordered by their owner's display order, with owner id
                // breaking ties.
                int result = Comparisons.compareInts(first.owner.getDisplayOrder(), second.owner.getDisplayOrder());
                return result == 0 ? Comparisons.compareInts(first.owner.getId(), second.owner.getId()) : result;
            }
            default: {
                Row first = (Row) obj;
                Row second = (Row) obj2;
                // Rows sort by the position they carry: level first, then id.
                Position firstContract = first.data;
                Position secondContract = second.data;
                int result = Comparisons.compareInts(firstContract.level, secondContract.level);
                return result == 0 ? Comparisons.compareInts(firstContract.getId(), secondContract.getId()) : result;
            }
        }
    }
}
