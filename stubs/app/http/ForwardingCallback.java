// Stand-in for Retrofit's ExecutorCallbackCall callback (the code names it app.http.ForwardingCallback): the call whose answer it forwards.
package app.http;

public final class ForwardingCallback {

    /** the call the answer belongs to */
    public final retrofit2.Call owner;

    public ForwardingCallback(retrofit2.Call owner) {
        this.owner = owner;
    }
}
