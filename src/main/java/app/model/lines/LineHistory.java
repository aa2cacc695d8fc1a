/*
 * Keeps an ordered history of chart drawing tools and tracks which one is current. addLine appends
 * and evicts the oldest entries past 16, lineIterator walks the list in either direction with
 * removal, and setLines swaps in a whole new list. Each of these paths also nulls currentLine when
 * the entry it drops was current, so through these methods currentLine does not point at a removed
 * entry. A static registry maps string keys to the tool classes the history supports.
 */
package app.model.lines;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import app.json.TypeRegistry;
import app.system.ComponentFactory;
import k0.thread.BackwardRemovingIterator;
import k0.thread.ForwardRemovingIterator;
import k0.thread.Sentinels;
import k0.thread.StringUtils;
import app.chart.tools.DrawingTool;
import app.chart.tools.FibonacciRetracement;
import app.chart.tools.FreeLineTool;
import app.chart.tools.HorizontalLine;
import app.chart.tools.ParallelChannel;
import app.chart.tools.RayLine;
import app.types.PairConsumer;

public class LineHistory {

    /**
     * Holds supported {@link ChartTool}s by key
     */
    public static final TypeRegistry<ChartTool> lineTypes;

    /**
     * Raw list of ChartTool entries, oldest first; addLine caps it at 16, but setLines does not.
     */
    public final ArrayList lines = new ArrayList();
    /**
     * The current line; cleared when it is removed
     */
    public transient ChartTool currentLine;

    public final void addLine(DrawingTool drawingTool2) {
        lines.add(drawingTool2);
        // With 16 stored, adding one gives a size of 17 and a single pass removes the oldest; a
        // list grown past 16 by setLines is trimmed over several passes.
        for (int size = lines.size(); size > 16; size--) {
            final ChartTool abstractTool = (ChartTool) lines.get(0);
            lines.remove(abstractTool);
            if (this.currentLine == abstractTool) {
                this.currentLine = null;
            }
        }
        // Set after trimming, so the new line stays current even if an evicted entry was current.
        this.currentLine = drawingTool2;
    }

    public final Iterator<ChartTool> lineIterator(boolean z) {
        // Called with the iterator and its current element; it removes through the iterator so the
        // list is not modified behind its back, then drops currentLine if that was the removed
        // element.
        final PairConsumer removeCommand = new PairConsumer() {
            @Override
            public final void accept(Object obj, Object obj2) {
                final Iterator it = (Iterator) obj;
                final ChartTool lineTool = (ChartTool) obj2;
                it.remove();
                if (lineTool == currentLine) {
                    currentLine = null;
                }
            }
        };
        Object empty = Sentinels.EMPTY_MARKER;
        final ListIterator listIterator;
        // Forward iteration starts at index 0 and backward iteration starts past the last element,
        // so each direction covers the whole list.
        listIterator = (z ? lines.listIterator(0) : lines.listIterator(lines.size()));

        return z
               ? new ForwardRemovingIterator(listIterator, removeCommand)
               : new BackwardRemovingIterator(listIterator, removeCommand);
    }

    /**
     * Replaces the lines; the current line is kept only if an equal one is still present
     */
    public final void setLines(boolean clearCurrent, Collection<ChartTool> collection) {
        lines.clear();
        if (collection != null) {
            lines.addAll(collection);
        }
        // When clearCurrent is set, the rebinding below is skipped because previous is null.
        if (clearCurrent) {
            currentLine = null;
        }
        ChartTool previous = currentLine;
        if (previous != null) {
            currentLine = null;
            int size = lines.size();
            // The loop does not break, so if several entries equal the old current line, the last
            // one becomes current; if none match, currentLine stays null.
            for (int i = 0; i < size; i++) {
                ChartTool line = (ChartTool) lines.get(i);
                if (line.equals(previous)) {
                    currentLine = line;
                }
            }
        }
    }

    @Override
    public final String toString() {
        int depth = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }

    /**
     * Registers the supported line types under their keys
     */
    static {
        // Enabled before registration; each key maps to one tool class.
        lineTypes = new TypeRegistry<ChartTool>();
        lineTypes.enabled = true;
        // Populate
        lineTypes.register("B_LINE", RayLine.class);
        lineTypes.register("V_LINE", FreeLineTool.class);
        lineTypes.register("H_LINE", HorizontalLine.class);
        lineTypes.register("F_LINES", FibonacciRetracement.class);
        lineTypes.register("P_LINES", ParallelChannel.class);
    }
}
