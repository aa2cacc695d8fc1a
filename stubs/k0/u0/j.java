// Stand-in for androidx.datastore.core's Final state (obfuscated k0.u0.j): the store ended with an error.
package k0.u0;

public final class j<T> {
    public final Throwable finalException;

    public j(Throwable finalException) {
        this.finalException = finalException;
    }
}
