// Stand-in for the chart library's BarData (MPAndroidChart, obfuscated k0.ca.a).
package k0.ca;

public class a extends d {

    /** bar width in x units */
    public float j = 0.85f;
}
