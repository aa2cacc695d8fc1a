// Stand-in for the chart library's LineData (MPAndroidChart, obfuscated k0.ca.l).
package k0.ca;

public class l extends d {

    public l() {
    }

    public l(int unused) {
    }
}
