/*
 * Divides prices with BigDecimal rounding; for example, divide(2, 3, 2) gives 0.67 and divide(10,
 * 3, 2) gives 3.33.
 */
package com.ex.excel.util2;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceCalculator {

    /** dividend / divisor rounded half-up to scale decimals. */
    public static double divide(double dividend, double divisor, int scale) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
