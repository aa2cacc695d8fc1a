// Stand-in for the chart library's LineDataSet (MPAndroidChart, obfuscated k0.ca.m): line, circles and fill styling.
package k0.ca;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class m extends f implements k0.ga.e {

    /** Mode */
    public enum a {
        LINEAR, HORIZONTAL_BEZIER
    }

    /** drawCircleHole */
    public boolean v = true;
    /** drawHighlightIndicators */
    public boolean k = true;
    /** circleRadius, circleHoleRadius (px) */
    public float F = k0.ja.f.c(4f), G = k0.ja.f.c(2f);
    /** fill formatter */
    public k0.da.d I;
    /** fill drawable */
    public Drawable y;
    /** drawCircles */
    public boolean B = true;
    /** circleColors */
    public List<Integer> D = new ArrayList<>();
    /** mode */
    public a C = a.LINEAR;
    public float lineWidth = k0.ja.f.c(1f);

    public m(List<? extends k> entries) {
        super(entries);
        D.add(Color.rgb(140, 234, 255));
    }
}
