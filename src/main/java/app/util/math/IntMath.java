package app.util.math;

public class IntMath {

    // avoid instantiation
    private IntMath() {

    }
	
    /**
     * Clamps value to the inclusive range [min, max].
     * 
     * @param value the value to clamp
     * @param min lower bound
     * @param max upper bound
     * @return clamped value
     */
    public static int clamp(int value, int min, int max) {
        // Checked before max, so when min exceeds max any value below min returns min.
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }	
}
