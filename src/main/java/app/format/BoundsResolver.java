/*
 * Computes one float from a series and a viewport; BoundsCalculator implements it.
 */
package app.format;

public interface BoundsResolver {
    float resolve(k0.ga.e series, k0.fa.e viewport);
}
