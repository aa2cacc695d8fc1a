/*
 * Clock reading wall-clock milliseconds since the Unix epoch, which can jump.
 */
package app.clock;

public class WallClock implements Clock {

    @Override
    public final long now() {
        return System.currentTimeMillis();
    }
}
