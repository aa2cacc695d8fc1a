/*
 * Computes one fixed set of viewing-condition parameters once, at class initialization, and
 * exposes them as DEFAULT. The static block takes the background luminance, white point and matrix
 * from ColorMath, derives adaptation, induction and per-channel factors, then feeds the white
 * point through a gamma step and a compression step to get the achromatic response. Instances are
 * immutable holders apart from the rgbFactors array.
 */
package app.attr;

public final class ViewingConditions {



    public static final ViewingConditions DEFAULT;

    static {
        // Adapting luminance scales ColorMath's background luminance by a fixed constant and
        // divides by 100; lAdapt feeds degree, k and fl2 below.
        float lAdapt = (float) (ColorMath.backgroundLuminance() * 63.66197723675813 / 100.0);

        final float[] c = ColorMath.WHITE_POINT;

        // Each adopted white component is one row of XYZ_TO_RGB multiplied by the WHITE_POINT
        // vector.
        float adoptedWhiteX = (c[0] * ColorMath.XYZ_TO_RGB[0][0] + c[1] * ColorMath.XYZ_TO_RGB[0][1] + c[2] * ColorMath.XYZ_TO_RGB[0][2]);
        float adoptedWhiteY = (c[0] * ColorMath.XYZ_TO_RGB[1][0] + c[1] * ColorMath.XYZ_TO_RGB[1][1] + c[2] * ColorMath.XYZ_TO_RGB[1][2]);
        float adoptedWhiteZ = (c[0] * ColorMath.XYZ_TO_RGB[2][0] + c[1] * ColorMath.XYZ_TO_RGB[2][1] + c[2] * ColorMath.XYZ_TO_RGB[2][2]);

        // Both sides of the comparison are constants and 1.0 is at least 0.9, so surround is
        // 0.69f.
        final float surround = 1.0f >= 0.9 ? 0.69f : 0.655f;

        // Degree of adaptation, clamped to [0, 1]
        float degree = (1.0f - (float) Math.exp((-lAdapt - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        if (degree > 1.0) {
            degree = 1.0f;
        } else if (degree < 0.0) {
            degree = 0.0f;
        }

        // Ratio of background luminance to the white point's Y value. For a ratio of 0.2, z = 1.48
        // + 0.447 ≈ 1.927 and nbb = 0.725 / 0.7248 ≈ 1.0003.
        float backgroundRatio = ColorMath.backgroundLuminance() / c[1];
        float z = 1.48F + (float) Math.sqrt(backgroundRatio);
        float nbb = 0.725F / (float) Math.pow(backgroundRatio, 0.2);

        // Each factor blends 100 divided by the white component with 1 by the degree of
        // adaptation: degree 1 gives 100/white, and degree 0 gives exactly 1.
        float[] rgbFactors = {
                100.0f / adoptedWhiteX * degree + 1.0f - degree,
                100.0f / adoptedWhiteY * degree + 1.0f - degree,
                100.0f / adoptedWhiteZ * degree + 1.0f - degree
        };

        // k shrinks as lAdapt grows, so fl2 leans on the cube-root term at high luminance and on
        // k4 * lAdapt near zero.
        float k = 1.0f / (5.0f * lAdapt + 1.0f);
        float k4 = k * k * k * k;
        float oneMinusK4 = (1.0f - k4);
        float fl2 = k4 * lAdapt + (0.1f * oneMinusK4 * oneMinusK4) * (float) Math.cbrt(lAdapt * 5.0);

        final float adoptedResponseAchromatic;


        // Each channel is scaled by its factor, fl2 and the white component, then raised to 0.42.
        float adoptedGammaTransformedX = (float) Math.pow(rgbFactors[0] * fl2 * adoptedWhiteX / 100.0, 0.42);
        float adoptedGammaTransformedY = (float) Math.pow(rgbFactors[1] * fl2 * adoptedWhiteY / 100.0, 0.42);
        float adoptedGammaTransformedZ = (float) Math.pow(rgbFactors[2] * fl2 * adoptedWhiteZ / 100.0, 0.42);

        // Compresses each response as 400x/(x + 27.13); for x = 1 this gives 400 / 28.13 ≈ 14.22,
        // and it never reaches 400.
        float adoptedResponseRed = 400.0f * adoptedGammaTransformedX / (adoptedGammaTransformedX + 27.13f);
        float adoptedResponseGreen = 400.0f * adoptedGammaTransformedY / (adoptedGammaTransformedY + 27.13f);
        float adoptedResponseBlue = 400.0f * adoptedGammaTransformedZ / (adoptedGammaTransformedZ + 27.13f);

        float adoptedResponseAchromatic0 = adoptedResponseRed * 2.0f + adoptedResponseGreen;
        // Weights red twice, green once and blue by 0.05, then scales the sum by nbb.
        adoptedResponseAchromatic = (adoptedResponseBlue * 0.05f + adoptedResponseAchromatic0) * nbb;

        // nbb is passed for both brightness and chroma induction, colorfulness is 1, and
        // adaptationRoot is the fourth root of fl2.
        DEFAULT = new ViewingConditions(
                backgroundRatio,
                adoptedResponseAchromatic,
                nbb,
                nbb,
                surround,
                1,
                rgbFactors,
                fl2,

                (float) Math.pow(fl2, 0.25),
                z
        );
    }

    public final float backgroundRatio;
    //Adoped reponse achromatic
    public final float achromaticResponse;
    //Background induction factors
    public final float brightnessInduction;
    public final float chromaInduction;
    //Impact of surround
    public final float impact;
    public final float colorfulness;

    //Luminance-level adaptation factor and its fourth root
    public final float adaptationFactor;
    public final float adaptationRoot;
    //Final z value
    public final float zFactor;
    public final float[] rgbFactors;

    /**
     * Stores the rgbFactors reference as given, so later writes to that array show through this
     * instance.
     */
    public ViewingConditions(float backgroundRatio, float achromaticResponse, float brightnessInduction, float chromaInduction, float impact, float colorfulness, float[] rgbFactors, float adaptationFactor, float adaptationRoot, float zFactor) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.chromaInduction = chromaInduction;
        this.impact = impact;
        this.colorfulness = colorfulness;
        this.rgbFactors = rgbFactors;
        this.adaptationFactor = adaptationFactor;
        this.adaptationRoot = adaptationRoot;
        this.zFactor = zFactor;
    }
}
