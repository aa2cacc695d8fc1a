/*
 * Checks that the indicator-period helpers in BaseRow keep a TextView's number between 2 and a
 * given cap, writing the result back into the view.
 */
package app.settings.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndicatorPeriodTest {

    @Test
    public void periodStepsAndEntriesStayBetweenTwoAndTheCap() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("3");
        // 3 steps down to 2, and a second decrement stays at the floor of 2.
        assertEquals(2, BaseRow.decrementCapped(view));
        assertEquals(2, BaseRow.decrementCapped(view));
        assertEquals("2", view.getText().toString());
        view.setText("199");
        // 199 rises to the cap of 200 and then holds there. With a cap of 1000 the same 200 moves
        // on to 201.
        assertEquals(200, BaseRow.incrementCapped(view, 200));
        assertEquals(200, BaseRow.incrementCapped(view, 200));
        assertEquals("200", view.getText().toString());
        assertEquals(201, BaseRow.incrementCapped(view, 1000));
        // An entry of 1 is raised to 2 and 250 is cut to the cap of 200. 75 fits under 1000 and is
        // kept; each result is written to the view.
        assertEquals(2, BaseRow.clampAndSet(view, 1, 200));
        assertEquals("2", view.getText().toString());
        assertEquals(200, BaseRow.clampAndSet(view, 250, 200));
        assertEquals(75, BaseRow.clampAndSet(view, 75, 1000));
        assertEquals("75", view.getText().toString());
    }
}
