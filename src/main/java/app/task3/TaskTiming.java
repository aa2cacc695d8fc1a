/*
 * Holds how a task is scheduled: initial delay, period and time unit. ScheduledPool treats a
 * period of zero or less as one-shot, and fixedRate chooses fixed rate over fixed delay.
 */
package app.task3;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public final class TaskTiming implements Serializable {

    public final long initialDelay, period;
    public final TimeUnit unit;
    public final boolean fixedRate;

    public TaskTiming(long initialDelay, long period, TimeUnit unit, boolean fixedRate) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.fixedRate = fixedRate;
    }
}
