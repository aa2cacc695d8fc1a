// Stand-in for the chart library's ChartData (MPAndroidChart, obfuscated k0.ca.h): the data sets and their bounds.
package k0.ca;

import java.util.ArrayList;
import java.util.List;

public class h {

    /** yMax, yMin, xMax, xMin, left axis max/min, right axis max/min */
    public float a_4, b, c, d, e, f, g, h;
    /** data sets */
    public List<k0.ga.d> i = new ArrayList<>();

    public h() {
        reset();
    }

    private void reset() {
        a_4 = c = e = g = -Float.MAX_VALUE;
        b = d = f = h = Float.MAX_VALUE;
    }

    /** calcMinMax over every set. */
    public void a() {
        reset();
        for (k0.ga.d set : i)
            b(set);
    }

    /** Widens the bounds by one set. */
    public void b(k0.ga.d set) {
        a_4 = Math.max(a_4, set.v());
        b = Math.min(b, set.K());
        if (set instanceof e) {
            e s = (e) set;
            c = Math.max(c, s.xMax);
            d = Math.min(d, s.xMin);
            if (s.d == k0.ba.j.a.RIGHT) {
                g = Math.max(g, s.yMax);
                h = Math.min(h, s.yMin);
                return;
            }
        }
        e = Math.max(e, set.v());
        f = Math.min(f, set.K());
    }

    /** notifyDataChanged */
    public void i() {
        a();
    }

    public int entryCount() {
        int n = 0;
        for (k0.ga.d set : i)
            n += ((e) set).values.size();
        return n;
    }
}
