// Stand-in for the chart library's PieEntry (MPAndroidChart, obfuscated k0.ca.r): a slice value with its label.
package k0.ca;

public class r extends k {

    /** label */
    public String d;

    public r(float x, float value, Object data) {
        super(x, value, data);
    }
}
