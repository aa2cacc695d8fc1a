/*
 * Bundles a task name, its action and its TaskTiming into a Base entry.
 */
package app.task3;

import app.cache2.Base;

public final class NamedTask extends Base<TaskTiming> {

    public NamedTask(String name, Runnable action, TaskTiming codePoint) {
        super(0);
        this.name = name;
        this.action = action;
        this.config = codePoint;
    }
}
