// Stand-in for Firebase installations' entry value (obfuscated k0.ae.a): the installation id and its state.
package k0.ae;

public class a extends d {

    /** installation id */
    public final String b;
    private final c.a status;

    public a(String id, c.a status) {
        this.b = id;
        this.status = status;
    }

    @Override
    public c.a f() {
        return status;
    }
}
