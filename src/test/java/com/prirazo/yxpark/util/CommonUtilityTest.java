/*
 * Checks CommonUtility's helpers: minute counts shown as Chinese hours and minutes, MD5 digests as
 * lowercase hex, money subtraction without double drift, and epoch milliseconds formatted by a
 * date pattern.
 */
package com.prirazo.yxpark.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class CommonUtilityTest {

    @Test
    public void minutesShowAsHoursAndMinutes() {
        assertEquals("0分钟", CommonUtility.formateTime(0));
        assertEquals("30分钟", CommonUtility.formateTime(30));
        assertEquals("2小时", CommonUtility.formateTime(120));
        assertEquals("2小时15分钟", CommonUtility.formateTime(135));
    }

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", CommonUtility.md5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", CommonUtility.md5(""));
    }

    @Test
    public void paidMoneyAndTimesAreExact() {
        assertEquals(3.06, CommonUtility.sub(5.26, 2.2), 0);
        // Raw double subtraction 0.3 - 0.2 gives 0.09999999999999998, so the zero delta requires
        // sub to return exactly 0.1.
        assertEquals(0.1, CommonUtility.sub(0.3, 0.2), 0);

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2016, Calendar.DECEMBER, 20, 15, 37, 1);
        assertEquals("2016-12-20 15:37:01", CommonUtility.longDateToStr(c.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
        // Adding 30 * 60 * 1000 ms moves 15:37:01 to 16:07:01, and the pattern without ss drops
        // the seconds.
        assertEquals("2016-12-20 16:07", CommonUtility.longDateToStr(c.getTimeInMillis() + 30 * 60 * 1000, "yyyy-MM-dd HH:mm"));
    }
}
