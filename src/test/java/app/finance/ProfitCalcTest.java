/*
 * Checks ProfitCalc's change (last minus previous close) and its ratio (change over previous
 * close) at four places, rounded half-up. Both give null when the ticker, its last price or a
 * positive previous close is missing.
 */
package app.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import java.math.BigDecimal;

import org.junit.Test;

import app.model5.Ticker;

public class ProfitCalcTest {

    /**
     * The values are pasted in as raw JSON, so "null" leaves that field null.
     */
    private static Ticker ticker(String last, String preClose) {
        return new Gson().fromJson("{\"lastPrice\":" + last + ",\"preClosingPrice\":" + preClose + "}", Ticker.class);
    }

    @Test
    public void changeIsLastMinusPreviousCloseAndRatioIsAFractionAtFourPlacesHalfUp() {
        assertEquals(new BigDecimal("5.25"), ProfitCalc.difference(ticker("105.25", "100")));
        assertEquals(new BigDecimal("0.0500"), ProfitCalc.relativeDifference(ticker("105", "100")));
        // 0.005 / 100 = 0.00005 rounds half-up to 0.0001, and the negative tie rounds away from
        // zero to -0.0001.
        assertEquals(new BigDecimal("0.0001"), ProfitCalc.relativeDifference(ticker("100.005", "100")));
        assertEquals(new BigDecimal("-0.0001"), ProfitCalc.relativeDifference(ticker("99.995", "100")));
        // -1 / 3 = -0.33333… is cut to -0.3333.
        assertEquals(new BigDecimal("-0.3333"), ProfitCalc.relativeDifference(ticker("2", "3")));
    }

    @Test
    public void noFigureWithoutALastPriceOrAPositivePreviousClose() {
        for (Ticker t : new Ticker[]{null, ticker("null", "100"), ticker("105", "0"), ticker("105", "-1"), ticker("105", "null")}) {
            // The difference needs no division, yet it is still null for a zero, negative or null
            // previous close.
            assertNull(ProfitCalc.difference(t));
            assertNull(ProfitCalc.relativeDifference(t));
        }
    }
}
