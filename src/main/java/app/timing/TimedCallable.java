package app.timing;

import java.util.concurrent.Callable;

import k0.thread.StringUtils;
import app.status.ErrorCode;

/** Обёртка для измерения времени выполнения колбэка. */
public final class TimedCallable implements Callable {

    /*Внешний контроллер*/
    public final TimingController controller;
    /*Инстанс задачи*/
    public final Callable callable;
    /*Имя секции*/
    public final String section;
    /*Имя задачи*/
    public final String label;



    public TimedCallable(TimingController controller,
                  Callable callable,
                  String section,
                  String label) {
        this.controller = controller;
        this.callable = callable;
        this.section = section;
        this.label = label;
    }

    /**
     * Запускаем задачу и если параметр {@link TimingController#slowThresholdNanos } задан
     * и задача превысила время выполнения то записываем информацию о задаче
     *
     *
     * @return результат выполнения задачи
     * @throws Exception исключение выполнения задачи
     */
    @Override
    public Object call() throws Exception {
        final TimingController controller = this.controller;
        final Callable callable = this.callable;
        final String section = this.section;
        final String action = this.label;

        // Timing starts just before the task, and the finally block runs even when the task
        // throws, so failed calls are measured too.
        long start = System.nanoTime();
        try {
            return callable.call();
        } finally {
            long took = System.nanoTime() - start;
            // The volatile threshold is read once, after the task ends, so a change made while the
            // task runs applies to it.
            long thr  = controller.slowThresholdNanos;

            // A threshold of zero or less turns recording off. Entries are keyed "section:label",
            // for example "NA:load" for a task submitted without a screen.
            if (thr > 0 && took > thr) controller.metrics.record(ErrorCode.SLOW, StringUtils.concat3(section, ":", action), took);
        }
    }
}
