/*
 * Holds a named action with its TaskTiming config; toString is built from the simple class name
 * and brackets.
 */
package app.cache2;

import app.system.ComponentFactory;
import app.task3.TaskTiming;
import k0.thread.StringUtils;

public class Base<T> {

    public String name;
    public TaskTiming config;
    public Runnable action;

    public Base() {}

    @Override
    public final String toString() {
        int level = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }

    public Base(int i) {}
}
