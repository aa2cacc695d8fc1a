/*
 * Checks how fractions are shown as percents by PercentAxisFormatter and
 * NumberFormatter.formatPercent. The second formatter is run on a fresh thread under a German
 * default locale.
 */
package app.customer.login;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.format2.NumberFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PercentFormatTest {

    @Test
    public void fractionsShowAsPercentsWithFivePlacesUpToTenAndTwoAbove() {
        PercentAxisFormatter percent = new PercentAxisFormatter(0);
        // 0.12345 × 100 shows three places. 0.5 is padded to two places, and 12.3456 shows
        // 1,235.00% with grouping.
        assertEquals("12.345%", percent.a(0.12345f));
        assertEquals("50.00%", percent.a(0.5f));
        assertEquals("0.00%", percent.a(0f));
        // A tiny negative that rounds to zero shows no minus sign, unlike -0.00001, which stays
        // -0.001%.
        assertEquals("0.00%", percent.a(-0.000004f));
        assertEquals("-0.001%", percent.a(-0.00001f));
        assertEquals("1,235.00%", percent.a(12.3456f));
        // Kind 1 shows whole numbers only; 2.5 gives an empty string.
        PercentAxisFormatter whole = new PercentAxisFormatter(1);
        assertEquals("3", whole.a(3f));
        assertEquals("", whole.a(2.5f));
    }

    @Test
    public void ratiosKeepADecimalPointUnderACommaDecimalLocale() throws Exception {
        // The default locale is restored in finally so later tests are not run under GERMANY.
        Locale before = Locale.getDefault();
        AtomicReference<String> text = new AtomicReference<>();
        try {
            Locale.setDefault(Locale.GERMANY);
            // The format is made once a thread, so a new thread makes it under this locale.
            Thread thread = new Thread(() -> text.set(NumberFormatter.formatPercent(new BigDecimal("12.345"))));
            thread.start();
            thread.join();
        } finally {
            Locale.setDefault(before);
        }
        // 12.345 × 100 = 1234.5 shows with two places, a grouping comma and a decimal point
        // despite the German default.
        assertEquals("1,234.50", text.get());
    }
}
