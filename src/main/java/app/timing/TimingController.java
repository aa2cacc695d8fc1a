package app.timing;

import app.async.AsyncTaskRunner;
import app.cache.ExecutorFactory;
import app.cache.HookedExecutor;
import app.cache.InstrumentedExecutor;
import app.system.ComponentFactory;
import app.future.timed.TimedTask;
import app.types.BaseRenderer;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.order.api.Screen;
import k0.thread.Timeouts;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import app.concurrent.Promise;

/**
 * Контроллер учета медленных задач на экранах UI.
 *
 *Реализация {@link AsyncTaskRunner}
 */
public final class TimingController extends BaseRenderer implements AsyncTaskRunner {

    /*Журнал медленных задач*/
    public final Logger2 metrics;
    /*Имя пула исполнителей*/
    public final String executorName;
    /*Количество исполнителей*/
    public final int poolSize;
    /*Время порогового значения в нано секундах*/
    public volatile long slowThresholdNanos;
    /*Пул исполнителей*/
    public HookedExecutor[] executors;


    public TimingController() {
        executorName = "controller.executor";
        // With a pool size of 1, every screen shares one executor.
        poolSize = 1;
        // TimeUnit.SECONDS.toNanos(0) is 0, so nothing is recorded as slow until
        // slowThresholdNanos is set above zero.
        slowThresholdNanos = TimeUnit.SECONDS.toNanos(0);
        metrics = LoggerFactory.getLogger(executorName);
    }


    /**
     * Создает пул исполнителей {@link HookedExecutor} и устанавливает каждому
     * общую фабрику задач {@link TimedTask.DefaultTaskFactory}
     */
    @Override
    public final void onStart() {
        final TimedTask.DefaultTaskFactory factory =
                new TimedTask.DefaultTaskFactory();
        final HookedExecutor[] executors =
                ExecutorFactory.createExecutors(poolSize, executorName);
        // Every executor from the factory must be an InstrumentedExecutor, or this cast throws
        // ClassCastException. All executors share one task factory.
        for (HookedExecutor exec : executors) {
            ((InstrumentedExecutor)exec).taskFactory = factory;
        }
        // The array is published only after every executor has its factory.
        this.executors = executors;
    }

    /**
     * Ожидание завершения работы пула исполнителей
     *
     *@param timeout время ожидание завершения
     * @param unit тип времени
     */
    @Override
    public final long onTerminate(long timeout, TimeUnit unit) {
        return Timeouts.shutdownAllAndAwait(executors, timeout, unit);
    }

    /**
     * Запускает очередную задачу.
     * Исполнитель выбирается по хешу имени экрана.
     *
     * @param screen экран
     * @param label  заголовок
     * @param <T>    тип задачи
     * @return отложенный результат задачи
     */
    @Override
    public final <T> Promise<T> submitTask(Screen screen, String label, Callable<T> callable) {
        // A null screen is grouped under section "NA".
        final String    section =
                screen == null ? "NA" : screen.getId().getName();
        final Callable<T> task  =
                new TimedCallable(this, callable, section, label);
        final HookedExecutor[] executors    =
                this.executors;
        // Before start3, executors is null and this throws NullPointerException. The % keeps the
        // sign of the hash, so Math.abs makes the index valid: a hash of -7 with 3 executors gives
        // -1, then index 1. The same section always picks the same executor.
        final HookedExecutor executor           =
                executors[Math.abs(section.hashCode() % executors.length)];

        // Unchecked cast. It requires executor.submit to return a Promise.
        return (Promise<T>) executor.submit(task);
    }


    @Override
    public final String toString() {
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }
}
