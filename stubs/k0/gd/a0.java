// Stand-in for CrashlyticsCore (Firebase, obfuscated k0.gd.a0): start time and controller.
package k0.gd;

public class a0 {

    /** start time (ms) */
    public final long d = System.currentTimeMillis();
    /** controller */
    public final v g = new v();
}
