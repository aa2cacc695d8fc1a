/*
 * Interpolator that maps input linearly between evenly spaced sample values. Inputs at or beyond 0
 * and 1 are clamped to exactly 0 and 1.
 */
package app.ui.interpolator;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float step;
    public final float[] values;
    
    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // Needs at least two values; for example, 3 values give a step of 0.5.
        this.step = 1f / (values.length - 1);
    }
    
    @Override
    public final float getInterpolation(float input) {
        return (input >= 1f) ? 1f : (input <= 0f) ? 0f : positiveInterpolate(input);
    }
    
    private float positiveInterpolate(float input) {
        float values[] = this.values;
        // Capping at length - 2 keeps position + 1 inside the array. With values {0, 0.5, 1} and
        // input 0.75, position is 1, weight is (0.75 - 0.5) / 0.5 = 0.5, and the result is 0.5 +
        // 0.5 * 0.5 = 0.75.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantizedPosition = position * step;
        float diff = input - quantizedPosition;
        float weight = diff / step;
        return values[position] + weight * (values[position + 1] - values[position]);
    }
    
}
