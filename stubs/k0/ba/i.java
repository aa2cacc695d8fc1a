// Stand-in for the chart library's XAxis (MPAndroidChart, obfuscated k0.ba.i).
package k0.ba;

public class i extends a {

    /** XAxisPosition */
    public enum a {
        TOP, BOTTOM
    }

    /** labelRotationAngle in degrees */
    public float E;
    /** position */
    public a F = a.TOP;
}
