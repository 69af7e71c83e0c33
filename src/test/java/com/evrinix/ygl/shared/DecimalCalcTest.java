/*
 * Checks DecimalCalc's string arithmetic: two decimals rounded half up, whole results shown
 * without ".00", and empty, unreadable or zero-divisor inputs.
 */
package com.evrinix.ygl.shared;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.util.DecimalCalc;

/** Amounts and quantities: two decimals rounded half up, whole numbers without ".00". */
public class DecimalCalcTest {
    private final DecimalCalc calc = DecimalCalc.getInstance();

    @Test
    public void productsAndQuotientsRoundHalfUpToTwoDecimals() {
        // 1.005 × 1 gives 1.01 only if the digits are rounded half up as written.
        assertEquals("1.01", calc.multiply2("1.005", "1"));
        assertEquals("3.33", calc.divide2("10", "3"));
        assertEquals("0.67", calc.divide2("2", "3"));
        // 2.5 × 3 = 7.5 rounds half up to "8".
        assertEquals("8", calc.multiplyToInt("2.5", "3"));
    }

    @Test
    public void unitConversionMultipliesOrDividesByTheRatio() {
        // 3 boxes of 12 are 36 pieces; 30 pieces are 2.5 boxes, 24 pieces exactly 2
        assertEquals("36", calc.multiply2("3", "12"));
        assertEquals("2.50", calc.divide2("30", "12"));
        // 30 / 12 keeps "2.50", while the whole result 24 / 12 drops its ".00" to give "2".
        assertEquals("2", calc.divide2("24", "12"));
    }

    @Test
    public void wholeResultsLoseTheirZeroDecimals() {
        assertEquals("12", calc.formatDecimal("12.00"));
        assertEquals("12", calc.formatDecimal("12.000000"));
        assertEquals("1.23", calc.formatDecimal("1.234"));
        // 4.50 + 2.50 = 7.00, shown as "7".
        assertEquals("7", calc.add2("4.50", "2.50"));
    }

    @Test
    public void emptyOrUnreadableInputGivesEmptyOrTheOtherSide() {
        assertEquals("", calc.divide2("5", "0"));
        assertEquals("", calc.multiply2("", "3"));
        // In add and subtract an empty or unreadable side counts as 0, but multiply with an empty
        // side gives "".
        assertEquals("3", calc.add2("", "3"));
        assertEquals("-3", calc.subtract2("", "3"));
        assertEquals("2", calc.subtract2("2", "."));
        assertEquals(0f, calc.toFloat("abc"), 0f);
    }
}
