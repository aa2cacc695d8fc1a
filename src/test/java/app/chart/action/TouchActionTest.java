/*
 * Checks that merging two queued touch actions keeps the newer position only when both have flag
 * 2; any other pair gives null.
 */
package app.chart.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.trade.model.FlaggedRecord;

public class TouchActionTest {

    /**
     * Wraps a record whose flags field holds the action code.
     */
    private static TouchAction touch(int action, float x, float y) {
        FlaggedRecord record = new FlaggedRecord();
        record.flags = action;
        record.x = x;
        record.y = y;
        return new TouchAction(record);
    }

    @Test
    public void queuedMovesFoldIntoTheNewestPositionAndNothingElseFolds() {
        TouchAction merged = (TouchAction) touch(2, 10, 20).merge(touch(2, 30, 45));
        assertEquals(2, merged.touchEvent.flags);
        assertEquals(30, merged.touchEvent.x, 0);
        assertEquals(45, merged.touchEvent.y, 0);
        // Null when the earlier action is not flag 2.
        assertNull(touch(0, 10, 20).merge(touch(2, 30, 45)));
        // Null when the later one is not flag 2.
        assertNull(touch(2, 10, 20).merge(touch(1, 30, 45)));
    }
}
