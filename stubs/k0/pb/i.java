// Stand-in for Play services' TaskCompletionSource (obfuscated k0.pb.i): completes its task.
package k0.pb;

public class i<TResult> {

    /** the task */
    public final t<TResult> a = new t<>();

    /** setResult */
    public void b(TResult result) {
        a.o(result);
    }

    /** setException */
    public void a(Exception error) {
        a.n(error);
    }
}
