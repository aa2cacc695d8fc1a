// Stand-in for the chart library's Legend (MPAndroidChart, obfuscated k0.ba.e).
package k0.ba;

public class e extends b {

    /** LegendHorizontalAlignment */
    public enum c {
        LEFT, CENTER, RIGHT
    }

    /** LegendOrientation */
    public enum d {
        HORIZONTAL, VERTICAL
    }

    /** horizontal alignment */
    public c g = c.LEFT;
    /** orientation */
    public d i = d.HORIZONTAL;
    /** wordWrapEnabled */
    public boolean u;
}
