package app.ids;

import java.util.concurrent.atomic.AtomicLong;

/** The process-wide serial numbers of screens and state entries. */
public final class SerialGenerator {

    public static final SerialGenerator instance = new SerialGenerator();

    public final AtomicLong counter = new AtomicLong();
}
