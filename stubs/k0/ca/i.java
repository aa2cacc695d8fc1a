// Stand-in for the chart library's CombinedData (MPAndroidChart, obfuscated k0.ca.i): bar data and line data in one chart.
package k0.ca;

public class i extends d {

    /** line data */
    public l j;
    /** bar data */
    public a k;

    /** notifyDataChanged: the sets and bounds of both parts. */
    public void k() {
        i.clear();
        if (k != null)
            i.addAll(k.i);
        if (j != null)
            i.addAll(j.i);
        a();
    }
}
