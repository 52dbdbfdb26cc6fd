package com.ex.excel.util2;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceCalculator {

    /** a / b rounded half-up to scale decimals. */
    public static double divide(double a, double b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
