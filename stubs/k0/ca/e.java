// Stand-in for the chart library's DataSet (MPAndroidChart, obfuscated k0.ca.e): entries, colours, axis side and value labels.
package k0.ca;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class e implements k0.ga.d {

    public final List<? extends k> values;
    /** colors */
    public List<Integer> a_4 = new ArrayList<>();
    /** axisDependency */
    public k0.ba.j.a d = k0.ba.j.a.LEFT;
    /** highlightEnabled */
    public boolean j_2 = true;
    /** value formatter */
    public k0.da.e f_3;
    public int valueColor = Color.BLACK;
    public boolean drawValues = true;
    public float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;

    public e(List<? extends k> entries) {
        values = entries == null ? new ArrayList<k>() : entries;
        a_4.add(Color.rgb(140, 234, 255));
        for (k entry : values) {
            xMin = Math.min(xMin, entry.x);
            xMax = Math.max(xMax, entry.x);
            yMin = Math.min(yMin, entry.y);
            yMax = Math.max(yMax, entry.y);
        }
    }

    /** setColor: one colour for the whole set. */
    public void q0(int color) {
        a_4 = new ArrayList<>();
        a_4.add(color);
    }

    public int color(int index) {
        return a_4.isEmpty() ? Color.GRAY : a_4.get(index % a_4.size());
    }

    /** The entry's label; without a formatter, decimals follow the size of the set's values. */
    public String valueLabel(k entry) {
        if (f_3 == null) {
            float reference = Math.max(Math.abs(yMin), Math.abs(yMax));
            int decimals = reference == 0f || Float.isInfinite(reference) ? 1 : (int) Math.ceil(-Math.log10(reference)) + 2;
            f_3 = new k0.da.e(Math.max(0, decimals));
        }
        return f_3.b(entry);
    }

    @Override
    public void p() {
        drawValues = false;
    }

    @Override
    public void r() {
        drawValues = false;
    }

    @Override
    public void T(int color) {
        valueColor = color;
    }

    @Override
    public float v() {
        return yMax;
    }

    @Override
    public float K() {
        return yMin;
    }
}
