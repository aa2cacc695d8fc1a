/*
 * Computes a baseline from a series and a viewport that must be a k0.aa.a. It returns 0 when
 * series.v() is positive and K() negative. Otherwise the result is the smaller B or the larger A
 * of the two axes, each forced to 0 by the renderer's sign checks.
 */
package app.format;

import k0.ca.h;

public class BoundsCalculator implements BoundsResolver {

    public BoundsCalculator() {
    }

    @Override
    public final float resolve(k0.ga.e series, k0.fa.e viewport) {
        k0.aa.a axis = (k0.aa.a) viewport;

        float max = Math.max(axis.L.A, axis.M.A);
        float min = Math.min(axis.L.B, axis.M.B);

        h renderer = viewport.d();
        if (series.v() > 0F && series.K() < 0F) {
            return 0F;
        }

        if (renderer.a_4 > 0F) {
            max = 0F;
        }

        if (renderer.b < 0F) {
            min = 0F;
        }

        // Example: with K() = 2, B values 5 and 3 and renderer.b = 1, the result is 3.
        return series.K() >= 0F ? min : max;
    }
}
