// Stand-in for the chart library's PieDataSet (MPAndroidChart, obfuscated k0.ca.q): slice spacing and value placement.
package k0.ca;

import java.util.List;

public class q extends e implements k0.ga.h {

    /** ValuePosition */
    public enum a {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    /** sliceSpace, selectionShift (px) */
    public float t, u = 18f;
    /** x and y value positions */
    public a v = a.INSIDE_SLICE, w = a.INSIDE_SLICE;
    /** value line takes the slice colour */
    public boolean x;
    /** value line colour */
    public int y = 0xff000000;
    /** value line width (dp) */
    public float z = 1f;
    /** value line part 1 offset (percent of radius), part 1 and part 2 lengths */
    public float A = 75f, B = 0.3f, C = 0.4f;
    /** value line variable length */
    public boolean D = true;

    public q(List<? extends k> entries) {
        super(entries);
    }
}
