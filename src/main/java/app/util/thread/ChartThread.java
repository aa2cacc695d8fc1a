/*
 * Thread named chart.adapter that calls its task's run over and over until stopped is set. A
 * normal return starts the next call at once, so any pacing is up to the task. A throwable is
 * logged, and while running is true it also sets stopped, ending the loop.
 */
package app.util.thread;

import java.util.concurrent.atomic.AtomicBoolean;

import app.backpress.RunnableTask;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.status.ErrorCode;

public final class ChartThread extends NamedThreadFactory.NamedThread {
	public static final app.logging.Logger2 LOG = app.logging.LoggerFactory.getLogger(ChartThread.class);

	public final RunnableTask task;
	public final AtomicBoolean stopped = new AtomicBoolean(false);
	public final AtomicBoolean running = new AtomicBoolean(true);
	public final Logger2 errorLog = LoggerFactory.getLogger("chart.adapter");

	public ChartThread(RunnableTask task) {
		this.task = task;
		setName("chart.adapter");
		running.set(true);
	}

	@Override
	public void run() {
		while(!stopped.get()) {
			try {
				task.run();

			} catch(Throwable error) {
				errorLog.log(ErrorCode.INTERNAL_ERROR, "LOOP");

				if(running.get()) stopped.set(true);
			}
		}
	}
}
