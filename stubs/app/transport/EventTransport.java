// Stand-in for Firebase datatransport's Transport (the code names it app.transport.EventTransport); the code only names its type.
package app.transport;

public interface EventTransport<T> {
}
