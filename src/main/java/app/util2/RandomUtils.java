/*
 * Returns a random int from startInclusive up to 57, or exactly 58 when startInclusive is 58; for
 * example, 50 yields a value in 50..57. A start above 58 or below zero throws
 * IllegalArgumentException.
 */
package app.util2;

import java.util.Random;

public class RandomUtils {

    public static final Random random = new Random();

    public static int randomFrom(int startInclusive) {
        boolean startValid = startInclusive <= 58;
        if (!startValid) {
            throw new IllegalArgumentException("Start value must be smaller or equal to end value.");
        }

        boolean nonNegative = startInclusive >= 0;
        if (!nonNegative) {
            throw new IllegalArgumentException("Both range values must be non-negative.");
        }

        if (startInclusive == 58) {
            return startInclusive;
        } else {
            return random.nextInt(58 - startInclusive) + startInclusive;
        }
    }
}
