/*
 * Checks MathsUtil's formatting: money as strings with exactly two decimals, rounded half up;
 * coupon amounts without trailing zeros or a trailing dot; and minute counts, given as an int or a
 * numeric string, shown as Chinese hours and minutes.
 */
package com.prirazo.yxpark.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathsUtilTest {

    @Test
    public void moneyHasTwoDecimalsRoundedHalfUp() {
        assertEquals("5.00", MathsUtil.formatMoneyData("5.0"));
        // "" + (-0.0) is "-0.0", which must still print as 0.00 with no minus sign.
        assertEquals("0.00", MathsUtil.formatMoneyData("" + (-0.0)));
        assertEquals("3.06", MathsUtil.formatMoneyData("" + (5.26 - 2.2)));
        // The string "1.005" must round up to 1.01, though the double nearest 1.005 lies just
        // below it.
        assertEquals("1.01", MathsUtil.formatMoneyData("1.005"));
        assertEquals("12.34", MathsUtil.formatMoneyData("12.344"));
        assertEquals("0.30", MathsUtil.format(0.1f + 0.2f));
        assertEquals("10000000.00", MathsUtil.format(1.0E7f));
        assertEquals(12.35, MathsUtil.m2(12.345f), 0);
        assertEquals("0.30", MathsUtil.mul(0.1, 3));
        assertEquals("300.00", MathsUtil.mul(100, 3));
    }

    @Test
    public void couponAmountDropsTrailingZerosAndDot() {
        assertEquals("5", MathsUtil.subZeroAndDot("5.00"));
        assertEquals("5.5", MathsUtil.subZeroAndDot("5.50"));
        assertEquals("50", MathsUtil.subZeroAndDot("50"));
        assertEquals("10", MathsUtil.subZeroAndDot("10.0"));
    }

    @Test
    public void minutesShowAsHoursAndMinutes() {
        assertEquals("0分钟", MathsUtil.formateTime(0));
        assertEquals("59分钟", MathsUtil.formateTime(59));
        assertEquals("1小时", MathsUtil.formateTime(60));
        assertEquals("1小时30分钟", MathsUtil.formateTime("90"));
        // 1501 minutes gives 25 hours and 1 minute, so hours are not wrapped into days.
        assertEquals("25小时1分钟", MathsUtil.formateTime(1501));
    }
}
