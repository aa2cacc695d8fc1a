// Stand-in for Play services' Task under its obfuscated name (k0.pb.h): the short names the code calls.
package k0.pb;

import com.google.android.gms.tasks.Task;

public abstract class h<TResult> extends Task<TResult> {

    /** isSuccessful */
    public boolean k() {
        return isSuccessful();
    }

    /** getResult */
    public TResult h() {
        return getResult();
    }

    /** getException */
    public Exception g() {
        return getException();
    }
}
