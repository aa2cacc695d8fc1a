package k0.task;

import android.os.StrictMode;

import app.work.TaskRunnable;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A {@link ThreadFactory} that gives its threads readable names.
 * <p>
 * The thread name format is:
 * <pre>
 *     [namePrefix] Thread #[incrementing number]
 * </pre>
 *
 * <p>Threads are created by Java's default thread factory.</p>
 */
public final class NamedThreadFactory implements ThreadFactory {

    /** The default Java thread factory used to create base threads. */
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();

    /** Prefix to be appended to all thread names. */
    public final String namePrefix;

    /** Thread priority for threads created by this factory. */
    public final int priority;

    /** StrictMode policy for threads created by this factory. */
    public final StrictMode.ThreadPolicy policy;

    /** Atomic counter used to assign unique incremental numbers to thread names. */
    public final AtomicLong threadCounter = new AtomicLong();

    /**
     * Constructs a new {@code NamedThreadFactory} with the specified name prefix,
     * priority, and thread policy.
     *
     * @param namePrefix A human-readable prefix for thread names
     * @param priority   The thread priority
     * @param policy     The {@link StrictMode.ThreadPolicy}
     */
    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy policy) {
        // Stored as given; a null prefix appears as "null" in thread names.
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.policy = policy;
    }

    /**
     * Creates a new {@link Thread} that will execute the given {@link Runnable}.
     * <p>
     * The runnable is wrapped together with this factory before the thread is
     * created, and the thread is named in the format
     * <code>[namePrefix] Thread #[n]</code>.
     *
     * @param r The {@link Runnable} to be executed by the thread
     * @return The configured {@link Thread} instance
     */
    @Override
    public Thread newThread(Runnable r) {
        // Wrap the original runnable together with this factory
        r = new TaskRunnable(2, this, r);

        // Create the new thread using the system default thread factory
        Thread thread = DEFAULT_FACTORY.newThread(r);

        // Assign a unique name
        thread.setName(String.format(Locale.ROOT, "%s Thread #%d", namePrefix, threadCounter.getAndIncrement()));

        // Numbers start at 0, e.g. prefix "io" gives "io Thread #0" and then "io Thread #1".
        // Locale.ROOT keeps the digits ASCII under any default locale. Priority and policy are not
        // applied here; the factory itself goes into the WorkRunnable wrapper.
        return thread;
    }
}
