// Stand-in for androidx.core's CamUtils (the code names it app.attr.ColorMath): the CAM16 constants for the D65 white point.
package app.attr;

public final class ColorMath {

    /** D65 white point in XYZ */
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};
    /** XYZ to CAM16 RGB */
    public static final float[][] XYZ_TO_RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    private ColorMath() {
    }

    /** Y of L* = 50, the standard mid-grey background. */
    public static float backgroundLuminance() {
        double fy = (50.0 + 16.0) / 116.0;
        return (float) (100.0 * fy * fy * fy);
    }
}
