// Stand-in for the chart library's YAxis (MPAndroidChart, obfuscated k0.ba.j).
package k0.ba;

public class j extends a {

    /** AxisDependency */
    public enum a {
        LEFT, RIGHT
    }

    /** YAxisLabelPosition */
    public enum b {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /** label position */
    public b H = b.OUTSIDE_CHART;
    public final a side;

    public j(a side) {
        this.side = side;
    }
}
