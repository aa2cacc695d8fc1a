package app.gservices;

/**
 * Supplies a value on demand, such as the realtime socket's URL.
 */
public interface RecordFactory {

    Object get();
}
