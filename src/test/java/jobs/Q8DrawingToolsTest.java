/*
 * Drives the chart screen through Robolectric to check the drawing tools. The test waits for chart
 * data, places lines with taps, selects and moves one, checks the shapes stored for the account,
 * and then deletes them all. drag and tools both read the chart field, so the test must set it
 * before calling either. tools reads the viewport's scratch LineHistory, so its order follows the
 * order in which the lines were added.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.chart.tools.DrawingTool;
import app.component.AppRegistry;
import app.model.lines.LineHistory;
import app.order2.SymbolKey;
import k0.chart.ChartView;
import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class Q8DrawingToolsTest extends AppRun {

    ChartView chart;

    /** A finger at x, y on the chart, moved down by dy (0: a tap); then time for the chart's worker to take it. */
    void drag(float x, float y, float dy) throws InterruptedException {
        // Start offset 0 and vertical offset dy; the 300 ms wait comes before the caller inspects
        // the lines.
        Screen.drag(chart, x, y, 0, dy);
        Screen.waitFor(300);
    }

    /**
     * Each type gets "..." appended while its drawing flag is true. An assertion that lists bare
     * types therefore also proves that every line was finished. Any entry that is not a
     * DrawingTool makes the cast throw ClassCastException.
     */
    List<String> tools() {
        List<String> types = new ArrayList<>();
        for (Object line : chart.controller.viewport.scratch.lines) {
            types.add(((DrawingTool) line).type + (((DrawingTool) line).drawing ? "..." : ""));
        }
        return types;
    }

    @Test
    public void q8DrawsSelectsDragsKeepsAndClearsLines() throws InterruptedException {
        logIn();
        Screen.click(activity, "Chart");
        shows("Hang Seng Index");
        chart = (ChartView) Screen.find(activity, "q0");
        // Polls up to 50 times at 200 ms (10 s) with no assertion afterwards, so a chart that
        // never loads fails in the later steps instead.
        for (int i = 0; i < 50 && !chart.controller.viewport.hasData(); i++) Screen.waitFor(200);
        LineHistory lines = chart.controller.viewport.scratch;

        Screen.click(activity, "nb");
        Screen.click(activity, "n5");
        drag(60, 80, 0);
        drag(200, 30, 0);
        assertEquals(List.of("B_LINE"), tools());
        DrawingTool ray = (DrawingTool) lines.lines.get(0);
        // The price is recorded before the move so the later assertNotEquals can show that the
        // drag changed it.
        double before = ray.points[0].getPrice();

        // With the tool off, a tap on the line selects it and a drag moves it down.
        Screen.click(activity, "n5");
        // The midpoint of the two anchors' screen coordinates, a spot that lies on the segment.
        float x = (ray.points[0].x + ray.points[1].x) / 2, y = (ray.points[0].y + ray.points[1].y) / 2;
        drag(x, y, 0);
        assertSame(ray, lines.currentLine);
        drag(x, y, 25);
        // With a delta of 1e-9, this passes only if the price moved by more than 1e-9.
        assertNotEquals(before, ray.points[0].getPrice(), 1e-9);

        Screen.click(activity, "n7");
        drag(100, 40, 0);
        Screen.click(activity, "nc");
        drag(120, 40, 0);
        Screen.click(activity, "n9");
        drag(30, 90, 0);
        drag(150, 60, 0);
        Screen.click(activity, "n6");
        drag(40, 20, 0);
        drag(200, 90, 0);
        // The expected order is the order in which the tools were used above.
        assertEquals(List.of("B_LINE", "H_LINE", "V_LINE", "P_LINES", "F_LINES"), tools());

        // The symbol's drawings are stored for the account.
        List<SymbolKey> stored = new ArrayList<>();
        // Polls up to 20 times at 200 ms until the first stored item holds 5 shapes. The items are
        // looked up by the session's getNextId.
        for (int i = 0; i < 20 && (stored.isEmpty() || stored.get(0).getShapes().size() < 5); i++) {
            Screen.waitFor(200);
            stored = AppRegistry.components.dataStore.get().getItems(AppRegistry.components.accountSession.get().getNextId());
        }
        assertEquals(1, stored.size());
        assertEquals(5, stored.get(0).getShapes().size());

        Screen.click(activity, "na");
        shows("Delete all drawings?");
        Screen.click(activity, "Delete");
        Screen.waitFor(500);
        assertEquals(List.of(), tools());
    }
}
