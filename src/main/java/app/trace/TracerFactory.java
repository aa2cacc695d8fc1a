/*
 * Each call builds a new Tracer; nothing is cached or reused per name.
 */
package app.trace;

public final class TracerFactory {

    public static Tracer getTracer(String name) {
        return new Tracer(name);
    }
}
