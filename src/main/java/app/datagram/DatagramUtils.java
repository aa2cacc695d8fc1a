/*
 * Holds one static helper that numbers codes from one.
 */
package app.datagram;

public final class DatagramUtils {
    private DatagramUtils() {
    }

    /** The one-based codes 1..count, in order. */
    public static int[] listRoundCorner1(int count) {
        // A zero count gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
