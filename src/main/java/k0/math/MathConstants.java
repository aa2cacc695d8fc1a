/*
 * Precomputed square roots of 2, 10 and 50, the natural log of 10, and one shared zero-length
 * double array.
 */
package k0.math;

public class MathConstants {
    public static final double SQRT_2 = Math.sqrt(2);
    public static final double SQRT_10 = Math.sqrt(10);
    public static final double SQRT_50 = Math.sqrt(50);
    public static final double LN_10 = Math.log(10);
	public static final double[] EMPTY_DOUBLES = new double[0];
}
