// Stand-in for SmartRefreshLayout's SpinnerStyle (obfuscated k0.ff.c): how a header or footer moves while pulled.
package k0.ff;

public class c {

    /** Translate */
    public static final c d = new c(false);
    /** MatchLayout */
    public static final c g = new c(false);
    /** every style: Translate, Scale, FixedBehind, FixedFront, MatchLayout */
    public static final c[] h = { d, new c(true), new c(false), new c(false), g };

    /** scale: the view is resized rather than moved */
    public final boolean c;

    private c(boolean scale) {
        this.c = scale;
    }
}
