package com.prirazo.yxpark.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money is in yuan and shown with two decimals, rounded half up ("￥0.00" is the screens' zero).
 * Durations are in minutes.
 */
public class MathsUtil {

    /**
     * A yuan amount in text (e.g. "" + double) with two decimals: "5.0" gives "5.00",
     * "2.9999999999999996" gives "3.00", "1.005" gives "1.01".
     */
    public static String formatMoneyData(String money) {
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A yuan total kept in a float with two decimals: 0.1f + 0.2f gives "0.30".
     */
    public static String format(float money) {
        return new BigDecimal(Float.toString(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A yuan amount rounded half up to two decimals, as a number for a request: 12.345f gives 12.35.
     */
    public static double m2(float money) {
        return new BigDecimal(Float.toString(money)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * price × count in decimal, two decimals, for a text followed by "元": mul(0.1, 3) gives "0.30".
     */
    public static String mul(double price, int count) {
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count))
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Drops trailing zeros and then a trailing dot from a number text: "5.00" gives "5", "5.50" "5.5", "50" stays "50".
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * A duration in minutes, as CommonUtility.formateTime: 90 gives "1小时30分钟".
     */
    public static String formateTime(int minutes) {
        return CommonUtility.formateTime(minutes);
    }

    /**
     * The same for minutes given as text: "90" gives "1小时30分钟".
     */
    public static String formateTime(String minutes) {
        return CommonUtility.formateTime(Integer.parseInt(minutes.trim()));
    }
}
