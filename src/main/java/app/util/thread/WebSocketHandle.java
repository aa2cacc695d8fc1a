/*
 * Counts every construction in a static counter shared by all instances; each instance also gets
 * its own logger named ftl.wss.
 */
package app.util.thread;

import java.util.concurrent.atomic.AtomicInteger;

import app.logging.Logger2;
import app.logging.LoggerFactory;

public final class WebSocketHandle<T> {
    public static final AtomicInteger instanceCount = new AtomicInteger(0);
    public final Logger2 logger = LoggerFactory.getLogger("ftl.wss");

    public WebSocketHandle() {
        instanceCount.getAndIncrement();
        new ThreadLocal<T>();
    }
}
