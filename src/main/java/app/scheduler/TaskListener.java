package app.scheduler;

import app.cache2.Base;
import app.task3.NamedTask;

/**
 * Hears of the named tasks a pool is asked to run and to cancel.
 */
public interface TaskListener {

    void onSubmitted(NamedTask task);

    void onCancelled(Base task);
}
