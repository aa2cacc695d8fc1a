// Stand-in for the chart library's Entry (MPAndroidChart, obfuscated k0.ca.k): one point with its payload.
package k0.ca;

public class k {

    public final float x;
    public final float y;
    /** data */
    public Object b;

    public k(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.b = data;
    }

    /** getY */
    public float b() {
        return y;
    }
}
