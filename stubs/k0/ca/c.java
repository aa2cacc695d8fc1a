// Stand-in for the chart library's BarEntry (MPAndroidChart, obfuscated k0.ca.c).
package k0.ca;

public class c extends k {

    public c(float x, float y, Object data) {
        super(x, y, data);
    }
}
