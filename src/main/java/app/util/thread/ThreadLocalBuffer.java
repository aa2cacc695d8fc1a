/*
 * Gives each thread its own Request, created on that thread's first get.
 */
package app.util.thread;

import envelope.Request;

public final class ThreadLocalBuffer extends ThreadLocal<Object> {
    @Override
    public Object initialValue() {
        return new Request();
    }
}
