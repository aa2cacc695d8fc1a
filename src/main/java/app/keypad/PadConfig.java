/*
 * Mutable settings read by the number pad: the bounds, decimal scale and rounding used when
 * stepping or setting values, plus mode, formatter and length fields.
 */
package app.keypad;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.order.ConditionType;
import app.order.OrderType;

public class PadConfig {

    public ConditionType mode;
    public OrderType formatter;

    public BigDecimal defaultValue;
    public boolean allowNegative;
    public BigDecimal initialValue;
    /*Нижняя граница*/
    public BigDecimal minValue;
    /*Верхняя граница*/
    public BigDecimal maxValue;


    public int scale;
    public RoundingMode roundingMode;
    public int maxLength;

    public PadConfig() {
        scale = 0;
        maxLength = 9;
        mode = null;
        roundingMode = RoundingMode.DOWN;
        formatter = null;
    }

    /**
     * Leaves every field at its Java default: scale and maxLength are 0 and all references are
     * null, including roundingMode.
     */
    public PadConfig(int unused) {}
}
