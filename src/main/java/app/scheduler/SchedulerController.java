/*
 * Manages the lifetime of a ScheduledPool worker named after the controller. onStart builds the
 * pool with a thread factory of the same name, attaches a listener and starts it. onTerminate
 * stops it through the inherited stop helper, clears the field and returns stop's result.
 * onTerminate expects onStart to have run first, since the worker field is only assigned there.
 */
package app.scheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.task3.ScheduledPool;
import app.types.BaseRenderer;
import app.util.thread.NamedThreadFactory;
import chart.style.ChartStyle;
import org.slf4j.LoggerFactory;

public final class SchedulerController extends BaseRenderer implements ChartStyle {

    public static final org.slf4j.Logger LOG = LoggerFactory.getLogger(SchedulerController.class);
    public final String name = "controller.scheduler";
    public final int priority = 1;
    public ScheduledPool worker;
    public final String key = name;

    public SchedulerController() {
        new AtomicBoolean(false);
    }

    @Override
    public void onStart() {
        ScheduledPool worker = new ScheduledPool(name, priority,
                new NamedThreadFactory(name));
        // The listener keeps this controller so its callbacks can read the controller's name and
        // logger.
        worker.listeners.add(new SchedulerListener(this));
        this.worker = worker;
        worker.start();
    }

    @Override
    public long onTerminate(long timeout, TimeUnit unit) {
        long time = stop(worker, timeout, unit);
        worker = null;
        return time;
    }
}
