package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.lines.GestureEvent;
import k0.chart.ChartView;
import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class Q9TradeMarkersTest extends AppRun {

    ChartView chart;

    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) Screen.waitFor(200);
        assertTrue(done.getAsBoolean());
    }

    /** Where TradePickTool puts a price in the price area. */
    float yOf(double price) {
        chart.model.ChartViewport shown = chart.controller.viewport.viewport;
        app.chart.ChartElement area = chart.controller.transformer.getElement(app.chart.ChartElement.ElementId.A);
        return (float) (area.getEnd() - (price - shown.getPaddedMin()) / ((shown.getPaddedMax() - shown.getPaddedMin()) / area.getRange()));
    }

    float lastCloseY() {
        List<?> bars = chart.controller.viewport.bars;
        return yOf(((app.finance.Quote) bars.get(bars.size() - 1)).getClose());
    }

    /** The chart's marker lines of the stored positions and orders as "TYPE price" (a level still being dragged has id 0). */
    List<String> markers() {
        List<String> shown = new ArrayList<>();
        for (GestureEvent e : new ArrayList<>(chart.controller.viewport.dataCache.items)) {
            if (e.id != 0) shown.add(e.markerType + " " + (long) e.price);
        }
        return shown;
    }

    @Test
    public void q9MarkersAndTpSlDraggedOnTheChart() throws InterruptedException {
        logIn();
        Screen.click(activity, "Chart");
        // the TP/SL and limit tickets show only in their modes, the unused button never
        List<String> shown = shows("Hang Seng Index");
        org.junit.Assert.assertFalse(shown.toString(), shown.contains("OK") || shown.contains("Modify order") || shown.contains("Order"));
        chart = (ChartView) Screen.find(activity, "q0");
        await(() -> chart.controller.viewport.hasData());

        // The limit ticket from the chart: a market buy (no price), then a limit buy at 23400.
        Screen.click(activity, "pq");
        Screen.click(activity, "nv");
        shows("Summary");
        Screen.click(activity, "Confirm");
        Screen.type(activity, "nz", "23400");
        Screen.click(activity, "nv");
        shows("Summary");
        Screen.click(activity, "Confirm");
        await(() -> server.orders("demo").contains("BUY LIMIT DAY 1@23400 PLACED"));
        assertEquals("BUY MARKET IOC 1@- EXECUTED", server.orders("demo").get(0));
        await(() -> markers().contains("LIMIT 23400") && markers().stream().anyMatch(m -> m.startsWith("POSITION ")));

        // TP/SL mode: a level dragged 20 px away from the last price (above it when there is room), closing the long, is placed.
        Screen.click(activity, "nq");
        float market = lastCloseY(), level = market - 20 >= 50 ? market - 20 : market + 20;
        Screen.drag(chart, 150, level + 10, 0, -10);
        Screen.waitFor(300);
        Screen.click(activity, "o3");
        Screen.click(activity, "ol");
        shows("Summary");
        Screen.click(activity, "Confirm");
        await(() -> server.orders("demo").contains("SELL TP_SL GTC 1@- PLACED"));
        await(() -> markers().stream().anyMatch(m -> m.startsWith("CLOSE_TP_SL ")));
        String placed = markers().stream().filter(m -> m.startsWith("CLOSE_TP_SL ")).findFirst().get();

        // Dragging that level 8 px (up, or down when the top is near) modifies the order.
        float to = level - 8 >= 50 ? level - 8 : level + 8;
        Screen.drag(chart, 150, level, 0, to - level);
        Screen.waitFor(300);
        Screen.click(activity, "ol");
        shows("Summary");
        Screen.click(activity, "Confirm");
        await(() -> markers().stream().anyMatch(m -> m.startsWith("CLOSE_TP_SL ") && !m.equals(placed)));
        assertEquals(3, server.orders("demo").size());

        Screen.click(activity, "pi");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }
}
