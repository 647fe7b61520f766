package com.prirazo.yxpark.util;

import android.content.res.Resources;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtility {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * The trimmed text of the box, "" when it is empty or holds only blanks.
     */
    public static String checkEditText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * dp to px with the screen's density, rounded: dip2px(50) on a density-2 screen gives 100.
     */
    public static int dip2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String getString(InputStream in) {
        StringBuilder sb = new StringBuilder();
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits: md5("123456") gives "e10adc3949ba59abbe56e057f20f883e".
     * Passwords are sent to the server in this form.
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(HEX_DIGITS[(b & 0xf0) >>> 4]);
                sb.append(HEX_DIGITS[b & 0x0f]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A duration in minutes as the screens show it: 0 gives "0分钟", 45 "45分钟", 60 "1小时", 90 "1小时30分钟".
     */
    public static String formateTime(int minutes) {
        int hour = minutes / 60;
        int minute = minutes % 60;
        if (hour == 0) {
            return minute + "分钟";
        } else if (minute == 0) {
            return hour + "小时";
        }
        return hour + "小时" + minute + "分钟";
    }

    /**
     * Milliseconds since the epoch as local time in the given pattern, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String longDateToStr(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * v1 − v2 in decimal, so 5.26 − 2.2 gives 3.06 and not 3.0599999999999996.
     */
    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }
}
