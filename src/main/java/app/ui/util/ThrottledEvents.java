/*
 * Throttling helpers: ThrottledConsumer forwards a value to its consumer only when more than 100
 * ms have passed since the last forwarded one, and ThrottleState carries the same interval,
 * consumer and timestamp with no behavior of its own.
 */
package app.ui.util;

import app.types.Consumer2;

public final class ThrottledEvents {

    public static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ThrottledEvents.class);

    public static class ThrottledConsumer {
        public final long intervalMillis;
        public Consumer2 consumer;

        public long lastEmitMillis = 0;

        public ThrottledConsumer() {
            intervalMillis = 100;
        }

        public ThrottledConsumer(final Consumer2 consumer) {
            intervalMillis = 100;
            this.consumer = consumer;
        }

        public final void emit(final Object success) {
            try {
                final long now = System.currentTimeMillis();
                // Example: emits at 1000, 1050 and 1101 ms pass the first and third; Math.abs also
                // lets a value through after the clock moves back by more than the interval. The
                // timestamp is set before accept, so a throwing consumer still starts a new
                // interval.
                if (Math.abs(now - lastEmitMillis) > intervalMillis) {
                    lastEmitMillis = now;
                    if (null != consumer) {
                        consumer.accept(success);
                    }
                }
            } catch (Throwable e) {
                // failures of the consumer are ignored
            }
        }
    }

    public static class ThrottleState {
        public final long intervalMillis;
        public Consumer2 consumer;

        public long lastEmitMillis = 0;

        public ThrottleState() {
            intervalMillis = 100;
        }

        public ThrottleState(final Consumer2 consumer) {
            intervalMillis = 100;
            this.consumer = consumer;
        }
    }

}
