// Stand-in for the chart library's MPPointF (MPAndroidChart, obfuscated k0.ja.d): a float point, used as a marker offset.
package k0.ja;

public class d {

    public float x;
    public float y;

    public d() {
    }

    public d(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
