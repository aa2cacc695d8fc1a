// Stand-in for Firebase datatransport's TransportImpl (the code names it app.transport.runtime.DefaultTransport): its transport context.
package app.transport.runtime;

public final class DefaultTransport<T> implements app.transport.EventTransport<T> {

    /** the transport context */
    public final k0.na.o delegate = new k0.na.o();
}
