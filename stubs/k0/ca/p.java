// Stand-in for the chart library's PieData (MPAndroidChart, obfuscated k0.ca.p).
package k0.ca;

public class p extends h {

    public p(int unused) {
    }
}
