package app.util.thread;

import java.util.LinkedList;
import java.util.concurrent.ThreadFactory;

import k0.thread.StringUtils;
import app.types.Named;
import java.util.concurrent.atomic.AtomicLong;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.config2.Analytics;

/**
 * ThreadFactory that builds non-daemon NamedThread instances, each named from a fixed prefix and a
 * per-factory counter. Each thread also gets its own CrashLogger, which reports uncaught errors to
 * Analytics under the thread's name. getName returns the prefix, and NamedThread is also the base
 * that ChartThread extends.
 */
public final class NamedThreadFactory implements Named, ThreadFactory {
	public static final Logger2 LOG = LoggerFactory.getLogger(NamedThreadFactory.class);

	public final AtomicLong threadCounter = new AtomicLong(0L);
	public final String namePrefix;

	public NamedThreadFactory(String namePrefix) {
		new LinkedList<>();
		this.namePrefix = namePrefix;
	}

	@Override
	public String getName() {
		return namePrefix;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new NamedThread(runnable);
		// The counter starts at 0 and is incremented first, so prefix "io" gives io-1, io-2 and so
		// on, with no repeats even when threads are created concurrently.
		thread.setName(StringUtils.concat3(namePrefix, "-", Long.toString(threadCounter.incrementAndGet())));
		// Each thread gets its own CrashLogger, so uncaught errors are reported and skip the default
		// handler.
		thread.setUncaughtExceptionHandler(new CrashLogger());
		// Non-daemon, so these threads keep the JVM running until they end.
		thread.setDaemon(false);
		return thread;
	}

	public static class NamedThread extends Thread {
		public NamedThread() {
		}

		public NamedThread(Runnable runnable) {
			super(runnable);
		}
	}

	public static final class CrashLogger implements Thread.UncaughtExceptionHandler {
		/**
		 * Private constructor: only code inside NamedThreadFactory creates these.
		 */
		private CrashLogger() {
		}

		@Override
		public void uncaughtException(Thread thread, Throwable error) {
			// the error is reported; only this thread ends
			Analytics.logCrash("thread", thread.getName(), thread, error);
		}
	}
}
