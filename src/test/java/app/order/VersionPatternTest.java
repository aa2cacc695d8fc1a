/*
 * Checks that VersionPattern ranks "1.3" above "1.2.20", comparing a two-part version against a
 * three-part one without throwing.
 */
package app.order;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionPatternTest {

    @Test
    public void aTwoPartVersionFromTheServerComparesWithoutFailing() {
        assertTrue(VersionPattern.of("1.3").compareTo(VersionPattern.of("1.2.20")) > 0);
    }
}
