/*
 * Checks LineHistory, which keeps at most sixteen lines and tracks the newest as current.
 * Replacing the lines keeps the current one only if it is in the new list and the flag is false.
 */
package app.model.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.chart.tools.DrawingTool;
import app.chart.tools.HorizontalLine;

public class DrawingHistoryTest {

    @Test
    public void sixteenLinesAreKeptTheOldestGoesAndTheNewestIsCurrent() {
        LineHistory history = new LineHistory();
        List<DrawingTool> drawn = new ArrayList<>();
        // Seventeen adds push out the first line, leaving drawn items one through sixteen.
        for (int i = 0; i < 17; i++) {
            DrawingTool line = new HorizontalLine();
            drawn.add(line);
            history.addLine(line);
        }
        assertEquals(drawn.subList(1, 17), history.lines);
        assertSame(drawn.get(16), history.currentLine);
    }

    @Test
    public void replacingTheLinesKeepsTheCurrentOneOnlyIfItIsStillThere() {
        LineHistory history = new LineHistory();
        DrawingTool kept = new HorizontalLine();
        history.addLine(kept);
        history.setLines(false, Arrays.asList(new HorizontalLine(), kept));
        assertSame(kept, history.currentLine);
        // With true the current line is cleared even though the new list holds it.
        history.setLines(true, Arrays.asList(kept));
        assertNull(history.currentLine);
        history.addLine(kept);
        // A new list without the current line clears it, and the list then holds just that one
        // line.
        history.setLines(false, Arrays.asList(new HorizontalLine()));
        assertNull(history.currentLine);
        assertEquals(1, history.lines.size());
    }
}
