package com.prirazo.yxpark.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDeserializer {

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" (e.g. "2016-12-20 15:37:01") as local time; null when it doesn't parse.
     */
    public static Date StrToDate(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
